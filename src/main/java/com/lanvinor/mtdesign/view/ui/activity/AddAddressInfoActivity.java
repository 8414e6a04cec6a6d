/*
 * Lets the user create, edit or delete an address with a country spinner and, for the region,
 * either a province spinner or a free-text area field. onCreate finds the views, attaches
 * listeners and checks ObjectSlots for an AddressInfo. If one is found, the form is filled from it
 * and addressContainer is shown. If not, the country is preset to the entry named United States.
 * Country and province lists come from ConfigManager.getSubAreas, keyed by parent id, with "-1"
 * for the top level. Add, update and delete each post through AddressDataManager's HTTP client
 * with a helper callback built from this activity, and all three are gated on requestHandle.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.AreaAdapter;
import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AddressInfo;
import com.lanvinor.mtdesign.http.model.AreaNode;
import com.lanvinor.mtdesign.http.model.request.IAddressNewReq;
import com.lanvinor.mtdesign.http.model.request.IDeleteAddressReq;
import com.lanvinor.mtdesign.http.model.request.IShippingReq;
import com.lanvinor.mtdesign.http.model.request.IUpdateAddressReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAddressRes;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import app.util.ToastUtils;

import java.util.ArrayList;

public class AddAddressInfoActivity extends BaseActivity implements TextView.OnEditorActionListener {

	private Spinner countrySpinner;
	Spinner provinceSpinner;
	LinearLayout spinnerLayout, editAreaLayout;

	EditText firstNameEdit;
	private EditText lastNameEdit, cityEdit;
	EditText areaEdit;
	private EditText address1Edit, address2Edit, zipCodeEdit, phoneEdit;
	private LinearLayout addressContainer;

	/**
	 * A non-null value means an existing address is being edited; null means a new address is
	 * being entered.
	 */
	AddressInfo addressInfo;
	/**
	 * countryList holds the top-level areas and provinceList the children of one country; a null
	 * or empty provinceList means the area is typed into areaEdit instead.
	 */
	ArrayList<AreaNode> countryList, provinceList;
	// 国家ID 地区ID
	String countryId, areaId;
	/**
	 * Sent as the ids value of both the add and the update request; starts as null.
	 */
	private String shippingCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizing the window for the soft keyboard keeps the lower fields reachable while typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_add_address_info);
		// initViews must run first, because initData attaches listeners to the views it looks up
		// and the fill methods write into them.
		initViews();
		initData();
		// The instanceof check leaves addressInfo null for a missing or foreign object, which
		// selects new-address mode.
		Object object = ObjectSlots.take(31);
		if (object != null && object instanceof AddressInfo) {
			addressInfo = (AddressInfo) object;
		}
		// The container is shown only in edit mode.
		addressContainer.setVisibility((addressInfo != null) ? View.VISIBLE : View.GONE);
		initAddressData();
	}

	private void initAddressData() {
		if (addressInfo != null)
			fillExistingAddress();
		else
			loadDefaultCountry();
	}

	/**
	 * 加载现有的地址
	 */
	private void fillExistingAddress() {

		firstNameEdit.setText(addressInfo.FirstName);
		lastNameEdit.setText(addressInfo.LastName);
		cityEdit.setText(addressInfo.City);
		address1Edit.setText(addressInfo.Address1);
		address2Edit.setText(addressInfo.Address2);
		zipCodeEdit.setText(addressInfo.ZipCode);
		phoneEdit.setText(addressInfo.Phone);

		// Parent id "-1" asks for the top-level country list.
		countryList = ConfigManager.getInstance().getSubAreas(getApplicationContext(), "-1");
		if (countryList != null) {
			AreaAdapter cAdapter = new AreaAdapter(countryList, this);
			countrySpinner.setAdapter(cAdapter);
			int size = countryList.size();
			// Linear search for the saved CountryId; with no match the spinner keeps its current
			// selection.
			for (int i = 0; i < size; i++) {
				if (countryList.get(i).AreaId.equals(addressInfo.CountryId)) {
					countrySpinner.setSelection(i, true);
					break;
				}
			}

			// Provinces are looked up from the saved CountryId, not from the spinner selection.
			provinceList = ConfigManager.getInstance().getSubAreas(getApplicationContext(), addressInfo.CountryId);
			// A country with provinces gets the spinner; one without them gets the free-text
			// field, prefilled with the saved Area.
			if (provinceList != null && provinceList.size() != 0) {
				spinnerLayout.setVisibility(View.VISIBLE);
				editAreaLayout.setVisibility(View.GONE);
				AreaAdapter pAdapter = new AreaAdapter(provinceList, this);
				provinceSpinner.setAdapter(pAdapter);
				pAdapter.notifyDataSetChanged();
				// Shows a loading indicator and schedules AddAddressSelectAreaRunnable 800 ms
				// later.
				loadAreasDelayed();
			} else {
				spinnerLayout.setVisibility(View.GONE);
				editAreaLayout.setVisibility(View.VISIBLE);
				areaEdit.setText(addressInfo.Area);
			}
		}

	}

	/**
	 * 加载默认国家配置
	 */
	private void loadDefaultCountry() {
		countryList = ConfigManager.getInstance().getSubAreas(getApplicationContext(), "-1");
		if (countryList != null) {
			AreaAdapter cAdapter = new AreaAdapter(countryList, this);
			countrySpinner.setAdapter(cAdapter);

			// 默认设置为美国
			int size = countryList.size();
			AreaNode tempNode = null;
			// Only the first entry whose Name is exactly "United States" is selected and its
			// provinces loaded; with no such entry provinceList keeps its previous value, null on
			// first load, and the free-text area is shown.
			for (int i = 0; i < size; i++) {
				tempNode = countryList.get(i);
				if (tempNode.Name.equals("United States")) {
					countrySpinner.setSelection(i, true);
					provinceList = ConfigManager.getInstance().getSubAreas(getApplicationContext(), tempNode.AreaId);
					break;
				}
			}

			if (provinceList != null && provinceList.size() != 0) {
				AreaAdapter pAdapter = new AreaAdapter(provinceList, this);
				provinceSpinner.setAdapter(pAdapter);
				spinnerLayout.setVisibility(View.VISIBLE);
				editAreaLayout.setVisibility(View.GONE);
			} else {
				spinnerLayout.setVisibility(View.GONE);
				editAreaLayout.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * The Handler is created on the thread calling this method, the main thread when reached from
	 * onCreate, so the runnable runs there after the 800 ms delay.
	 */
	private void loadAreasDelayed() {
		showDefaultLoading();
		Handler delayHandler = new Handler();
		delayHandler.postDelayed(new AddAddressSelectAreaRunnable(this), 800);
	}

	/**
	 * A field initializer runs at construction, before onCreate, so the listener already exists
	 * when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new AddAddressClickListener(this);

	@Override
	protected void handleEvent(String eventType, Object param) {
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.add_new_address_title);
		// The back, top-right and cancel views share one listener, which tells them apart by view
		// id.
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);

		findViewById(R.id.ids_cancel).setOnClickListener(clickListener);

		countrySpinner = (Spinner) findViewById(R.id.sp_country);
		provinceSpinner = (Spinner) findViewById(R.id.sp_province);
		firstNameEdit = (EditText) findViewById(R.id.edt_first_name);
		lastNameEdit = (EditText) findViewById(R.id.edt_last_name);
		cityEdit = (EditText) findViewById(R.id.edt_city);
		areaEdit = (EditText) findViewById(R.id.edt_area);
		address1Edit = (EditText) findViewById(R.id.edt_address1);
		address2Edit = (EditText) findViewById(R.id.edt_address2);
		zipCodeEdit = (EditText) findViewById(R.id.edt_post_code);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		addressContainer = (LinearLayout) findViewById(R.id.linearLayout4);
		spinnerLayout = (LinearLayout) findViewById(R.id.layout_spinner);
		editAreaLayout = (LinearLayout) findViewById(R.id.layout_edit_area);
	}

	@Override
	protected void initData() {
		// Country selection changes are handled by AddAddressAreaSelectedListener, which is given
		// this activity.
		countrySpinner.setOnItemSelectedListener(new AddAddressAreaSelectedListener(this));
		firstNameEdit.setOnEditorActionListener(this);
		lastNameEdit.setOnEditorActionListener(this);
		cityEdit.setOnEditorActionListener(this);
		areaEdit.setOnEditorActionListener(this);
		address1Edit.setOnEditorActionListener(this);
		address2Edit.setOnEditorActionListener(this);
		zipCodeEdit.setOnEditorActionListener(this);
		phoneEdit.setOnEditorActionListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Whatever the condition yields, the method returns false, so the action is never consumed
		// and the keyboard's default next/done handling runs.
		if ((actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_first_name)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_last_name)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_city)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_area)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_address1)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_address2)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_post_code)
				|| (actionId == EditorInfo.IME_ACTION_DONE && v.getId() == R.id.edt_phone)) {
		}
		return false;
	}

	/**
	 * 发起logisticsUrl 请求
	 */
	public void initReceiver() {
		// Shows a non-cancelable loading dialog and posts the current countryId to the logistics
		// endpoint; the reply is parsed as ILogisticsRes by AddAddressLogisticsCallback.
		showLoadingCancelable(false);
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.logisticsUrl,
				new IShippingReq(countryId), new AddAddressLogisticsCallback(this, ILogisticsRes.class));
	}
	
	/**
	 * While this holds a handle, submitNewAddress, submitUpdate and deleteAddress post nothing.
	 */
	RequestHandle requestHandle ;

	/**
	 * 提交新地址
	 */
	public void submitNewAddress() {
		if (requestHandle == null) {
			String firstName = firstNameEdit.getText().toString();
			String lastName = lastNameEdit.getText().toString();
			String city = cityEdit.getText().toString();
			String ids = shippingCode;
			String add1 = address1Edit.getText().toString();
			String add2 = address2Edit.getText().toString();
			String zipCode = zipCodeEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String countryId = this.countryId;
			// A new address sends null for area and LogisticsId, and passes areaId in the region
			// position.
			String area = null;
			String LogisticsId = null;
			// The constructor order is positional: countryId, lastName, firstName, phone,
			// address2, address1, city, areaId, ids, zipCode, area, LogisticsId.
			IAddressNewReq param = new IAddressNewReq(countryId, lastName, firstName, phone, add2, add1, city,
					this.areaId, ids, zipCode, area, LogisticsId);
			requestHandle = AddressDataManager.getInstance().getHttpClient()
					.post(this, AppConfig.addressAddUrl, param, new AddAddressInfoAddCallback(this, IAddressRes.class));
			// The dialog is shown after the post so its dismiss listener is attached while the
			// request is pending.
			showProgressDialog();
		} 

	}

	/**
	 * 提交修改后的地址
	 */
	final void submitUpdate() {

		if (requestHandle == null) {
			String firstName = firstNameEdit.getText().toString();
			String lastName = lastNameEdit.getText().toString();
			String city = cityEdit.getText().toString();
			String ids = shippingCode;
			String add1 = address1Edit.getText().toString();
			String add2 = address2Edit.getText().toString();
			String zipCode = zipCodeEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			// Telephone and CompanyName are copied unchanged from the loaded address, with
			// CompanyName sent as the area argument; addressInfo must be non-null here.
			String tel = addressInfo.Telephone;
			String area = addressInfo.CompanyName;
			String countryid = countryId;
			String addresId = addressInfo.AddressId;

			IUpdateAddressReq param = new IUpdateAddressReq(addresId, countryid, lastName, firstName, phone, add2,
					add1, city, areaId, ids, zipCode, area, tel);

			requestHandle = AddressDataManager
					.getInstance()
					.getHttpClient()
					.post(this, AppConfig.addressEditUrl, param,
							new AddAddressInfoUpdateCallback(this, IAddressRes.class));
			showProgressDialog();
		}

	}

	/**
	 * The dialog returned by showLoadingCancelable(false) gets AddAddressInfoDismissListener
	 * before it is shown.
	 */
	private void showProgressDialog() {
		Dialog d = showLoadingCancelable(false);
		d.setOnDismissListener(new AddAddressInfoDismissListener(this));
		d.show();
	}

	/**
	 * 验证数据合法性
	 * 
	 * @return true合法，false不合法
	 */
	public boolean validateInput() {
		// Checks run in order and stop at the first failure with its own toast. For example, a
		// first name of "  " trims to empty and shows prompt_enter_first_name without checking
		// later fields. Address2 and zip code are optional, and areaId is checked without
		// trimming.
		boolean flag = false;

		if (TextUtils.isEmpty(firstNameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_first_name);
		} else if (TextUtils.isEmpty(lastNameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_last_name);
		} else if (TextUtils.isEmpty(cityEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_city);
		} else if (TextUtils.isEmpty(areaId)) {
			ToastUtils.showToast(this, R.string.prompt_enter_area);
		} else if (TextUtils.isEmpty(address1Edit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_address1);
		} else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_phone);
		} else
			flag = true;

		return flag;
	}
	
	/**
	 * 确认删除
	 */
	final void confirmDelete() {
		// Confirm triggers AddAddressInfoConfirmListener and cancel triggers
		// AddAddressInfoCancelListener; both receive this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.delete_address_item);
		builder.setPositiveButton(R.string.confirm, new AddAddressInfoConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new AddAddressInfoCancelListener(this));
		builder.create().show();
	}

	/**
	 * 执行删除操作
	 */
	final void deleteAddress() {
		// Deleting needs both no pending request and a loaded address; otherwise nothing happens.
		if (requestHandle == null && addressInfo != null) {
			requestHandle = AddressDataManager.getInstance().getHttpClient().post(this,
					AppConfig.addressDeleteUrl, new IDeleteAddressReq(addressInfo.AddressId),
					new AddAddressDeleteCallback(this, BaseResponse.class));
			showProgressDialog();
		}

	}

}
