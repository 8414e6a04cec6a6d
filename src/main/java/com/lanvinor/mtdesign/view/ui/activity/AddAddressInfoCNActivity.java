/*
 * Lets the user create, edit or delete an address using one name field and a
 * province/city/district region chosen from a three-level AreaCN tree. onCreate reads an optional
 * AddressInfo from ObjectSlots; edit mode fills the fields from it, while new mode starts all
 * three region indices at 0. The region tree is loaded by AddAddressInfoCNLoadTask when areaList
 * is empty, and CSDialogPicker then writes the chosen indices back and refreshes regionText. The
 * save button validates input and makes sure a logistics list for countryCode is cached, posting a
 * logistics request if not, before sending an add or update request. Delete asks for confirmation
 * first.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AddressInfo;
import com.lanvinor.mtdesign.http.model.AreaCN;
import com.lanvinor.mtdesign.http.model.AreaNode;
import com.lanvinor.mtdesign.http.model.request.IAddressNewReq;
import com.lanvinor.mtdesign.http.model.request.IDeleteAddressReq;
import com.lanvinor.mtdesign.http.model.request.IShippingReq;
import com.lanvinor.mtdesign.http.model.request.IUpdateAddressReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAddressRes;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;
import com.lanvinor.mtdesign.view.widget.CSDialogPicker;
import com.lanvinor.mtdesign.view.widget.CSDialogPicker.OnAreaSelectedListener;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import app.util.ToastUtils;

import java.util.ArrayList;

public class AddAddressInfoCNActivity extends BaseActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	private EditText nameEdit, phoneEdit, zipCodeEdit, addressEdit;
	TextView regionText;
	private CSDialogPicker regionPicker;
	ArrayList<AreaCN> areaList;
	RequestHandle requestHandle;
	AddressInfo addressInfo;
	/**
	 * -1 means no region has been picked in edit mode, which makes submitUpdate reuse the saved
	 * names; new-address mode starts at 0, 0, 0.
	 */
	int provinceIndex = -1, cityIndex = -1, districtIndex = -1;
	/**
	 * Sent in the logistics and add requests and used as the key for the cached logistics list.
	 */
	String countryCode = "44";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_info_cn);
		Object object = ObjectSlots.take(31);
		if (object != null && object instanceof AddressInfo) {
			addressInfo = (AddressInfo) object;
		} else {
			districtIndex = 0;
			cityIndex = 0;
			provinceIndex = 0;
		}
		// Views are set up after addressInfo is read, because the delete button's visibility
		// depends on hasAddress.
		initViews();
		initData();
	}

	final boolean hasAddress() {
		return addressInfo != null;
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.add_new_address_title);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(this);
		findViewById(R.id.btnTopRightBtn).setOnClickListener(this);
		findViewById(R.id.linearLayout1).setOnClickListener(this);

		findViewById(R.id.ids_delete).setOnClickListener(this);
		findViewById(R.id.ids_delete).setVisibility(hasAddress() ? View.VISIBLE : View.GONE);

		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		zipCodeEdit = (EditText) findViewById(R.id.et_zip_code);
		addressEdit = (EditText) findViewById(R.id.et_address);
		regionText = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	protected void handleEvent(String eventType, Object param) {
	}

	@Override
	protected void initData() {
		ArrayList<AreaNode> areaNodes = ConfigManager.getInstance().getSubAreas(getApplicationContext(), "-1");
		if (areaNodes != null && areaNodes.size() > 0) {
		}
		if (hasAddress())
			fillFields();
		else
			initEmptyState();

		// On first creation areaList is still null, so this starts the load task; once areas exist
		// and regionText is still empty, the first province, city and district are shown.
		if (hasAreas()) {
			if (regionText.getText().length() == 0)
				showRegionText(0, 0, 0);
		} else
			loadAreas();

	}

	/**
	 * 填充已有地址
	 */
	private void fillFields() {
		// The two name parts are joined with no separator, so FirstName "Li" and LastName "Wei"
		// show as "LiWei"; the region line joins Area, City and Villages with spaces.
		nameEdit.setText(addressInfo.FirstName + addressInfo.LastName);
		phoneEdit.setText(addressInfo.Phone);
		zipCodeEdit.setText(addressInfo.ZipCode);
		addressEdit.setText(addressInfo.Address1);
		regionText.setText(addressInfo.Area + " " + addressInfo.City + " " + addressInfo.Villages);
	}

	private void initEmptyState() {
	}

	private boolean hasAreas() {
		return areaList != null && areaList.size() > 0;
	}

	/**
	 * The picker is created once with areaList and reused; before each show it is told the current
	 * indices, so it opens at the last choice.
	 */
	private void showRegionPicker() {
		if (regionPicker == null) {
			regionPicker = new CSDialogPicker(this, new OnAreaSelectedListener() {

				@Override
				public void onAreaSelected(int provincePosition, int cityPosition, int districtPosition) {
					showRegionText(provincePosition, cityPosition, districtPosition);
					provinceIndex = provincePosition;
					cityIndex = cityPosition;
					districtIndex = districtPosition;
				}
			}, areaList);
		}
		regionPicker.setSelectedAreas(provinceIndex, cityIndex, districtIndex);
		regionPicker.show();
	}

	private void loadAreas() {
		AddAddressInfoCNLoadTask task = new AddAddressInfoCNLoadTask(this);
		task.execute();
	}

	/**
	 * Walks the tree one level at a time and appends a name only while the index is below that
	 * level's size. For example, with a valid province but a city index past the end, the text is
	 * the province name plus a trailing space.
	 */
	void showRegionText(int provincePosition, int cityPosition, int districtPosition) {
		StringBuilder builder = new StringBuilder();
		if (areaList != null && areaList.size() > provincePosition) {
			AreaCN tempArea = areaList.get(provincePosition);
			builder.append(tempArea.name).append(' ');
			if (tempArea.sub != null && tempArea.sub.size() > cityPosition) {
				tempArea = tempArea.sub.get(cityPosition);
				builder.append(tempArea.name).append(' ');
				if (tempArea.sub != null && tempArea.sub.size() > districtPosition) {
					tempArea = tempArea.sub.get(districtPosition);
					builder.append(tempArea.name);
				}
			}
		}
		regionText.setText(builder.toString());
	}

	/**
	 * 发起logisticsUrl 请求
	 */
	public void initReceiver() {
		// Same as the address form's logistics call, but keyed by the fixed countryCode and
		// handled by AddAddressInfoCNLogisticsCallback.
		showLoadingCancelable(false);
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.logisticsUrl,
				new IShippingReq(countryCode), new AddAddressInfoCNLogisticsCallback(this, ILogisticsRes.class));
	}

	/**
	 * 提交新地址
	 */
	public void submitNewAddress() {

		if (requestHandle == null) {
			String name = nameEdit.getText().toString();
			// The whole name goes into firstName, and lastName and houseNumber are sent as a
			// single space.
			String firstName = name;
			String lastName = " ";
			String phone = phoneEdit.getText().toString();
			String houseNumber = " ";
			String add1 = addressEdit.getText().toString();
			String zipCode = zipCodeEdit.getText().toString();
			// Requires areaList to be loaded and provinceIndex to be a valid position; city and
			// district fall back to empty strings when their index is out of range.
			String region = areaList.get(provinceIndex).name;
			String city = "";
			String district = "";
			if (areaList.get(provinceIndex).sub != null && areaList.get(provinceIndex).sub.size() > cityIndex) {
				city = areaList.get(provinceIndex).sub.get(cityIndex).name;
				if (areaList.get(provinceIndex).sub.get(cityIndex).sub != null
						&& areaList.get(provinceIndex).sub.get(cityIndex).sub.size() > districtIndex)
					district = areaList.get(provinceIndex).sub.get(cityIndex).sub.get(districtIndex).name;
			}
			// Positional arguments: the city, region and district names take the slots after
			// address1, followed by empty strings for the last two.
			IAddressNewReq param = new IAddressNewReq(countryCode, lastName, firstName, phone, houseNumber, add1, city,
					region, district, zipCode, "", "");
			requestHandle = AddressDataManager.getInstance().getHttpClient()
					.post(this, AppConfig.addressAddUrl, param, new AddAddressInfoCNAddCallback(this, IAddressRes.class));
			showProgressDialog();
		}

	}

	/**
	 * 提交修改后的地址
	 */
	final void submitUpdate() {

		String name = nameEdit.getText().toString().trim();
		String firstName = name;
		String lastName = " ";
		String phone = phoneEdit.getText().toString();
		String houseNumber = " ";
		String add1 = addressEdit.getText().toString();
		String zipCode = zipCodeEdit.getText().toString();
		String region = "";
		String district = "";
		String city = "";
		// Names come from the tree once indices are set, either by the picker or by new mode;
		// otherwise the saved Area, City and Villages are kept, so editing without opening the
		// picker leaves the region unchanged.
		if (provinceIndex != -1 && cityIndex != -1) {
			region = areaList.get(provinceIndex).name;
			if (areaList.get(provinceIndex).sub != null && areaList.get(provinceIndex).sub.size() > cityIndex) {
				city = areaList.get(provinceIndex).sub.get(cityIndex).name;
				if (areaList.get(provinceIndex).sub.get(cityIndex).sub != null
						&& areaList.get(provinceIndex).sub.get(cityIndex).sub.size() > districtIndex)
					district = areaList.get(provinceIndex).sub.get(cityIndex).sub.get(districtIndex).name;
			}
		} else {
			region = addressInfo.Area;
			city = addressInfo.City;
			district = addressInfo.Villages;
		}

		String addressId = addressInfo.AddressId;
		// The update uses the saved address's CountryId rather than countryCode.
		IUpdateAddressReq param = new IUpdateAddressReq(addressId, this.addressInfo.CountryId, lastName, firstName,
				phone, houseNumber, add1, city, region, district, zipCode, "", "");

		requestHandle = AddressDataManager
				.getInstance()
				.getHttpClient()
				.post(this, AppConfig.addressEditUrl, param, new AddAddressInfoCNUpdateCallback(this, IAddressRes.class));
		showProgressDialog();
	}

	private void showProgressDialog() {
		Dialog d = showLoadingCancelable(false);
		d.setOnDismissListener(new AddAddressInfoCNDismissListener(this));
		d.show();
	}

	/**
	 * 验证数据合法性
	 * 
	 * @return true合法，false不合法
	 */
	public boolean validateInput() {
		// Checks stop at the first failure. Phone length is measured untrimmed and must be at
		// least 10, so "12345" shows verify_phone_length. The zip code must be exactly 6
		// characters, so "1234567" shows verify_zipcode_length. An empty region text shows the
		// city prompt.
		boolean flag = false;

		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_first_name);
		} else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_phone);
		} else if (phoneEdit.getText().toString().length() < 10) {
			ToastUtils.showToast(this, R.string.verify_phone_length);
		} else if (TextUtils.isEmpty(zipCodeEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_zipcode);
		} else if (zipCodeEdit.getText().toString().length() != 6) {
			ToastUtils.showToast(this, R.string.verify_zipcode_length);
		} else if (TextUtils.isEmpty(regionText.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_city);
		} else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_address1);
		} else
			flag = true;

		return flag;
	}

	/**
	 * 确认删除
	 */
	private void confirmDelete() {
		// Confirm triggers AddAddressInfoCNConfirmListener and cancel triggers
		// AddAddressInfoCNCancelListener, each given this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.delete_address_item);
		builder.setPositiveButton(R.string.confirm, new AddAddressInfoCNConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new AddAddressInfoCNCancelListener(this));
		builder.create().show();
	}

	/**
	 * 执行删除操作
	 */
	final void deleteAddress() {
		// Deleting needs no pending request and a loaded address.
		if (requestHandle == null && addressInfo != null) {
			requestHandle = AddressDataManager.getInstance().getHttpClient().post(this,
					AppConfig.addressDeleteUrl, new IDeleteAddressReq(addressInfo.AddressId),
					new AddAddressInfoCNDeleteCallback(this, BaseResponse.class));
			showProgressDialog();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTopRightBtn:
			if (validateInput()) {
				// Without a cached logistics list for countryCode, this click only posts the
				// logistics request, and the form is not saved; what follows depends on
				// AddAddressInfoCNLogisticsCallback.
				if (AddressDataManager.getInstance().getLogisticsList(countryCode) == null) {
					initReceiver();
				} else {
					if (hasAddress())
						submitUpdate();
					else
						submitNewAddress();
					// Hides the keyboard once an add or update has been started.
					hideInputMethodManager(nameEdit);
				}
			}
			// The analytics event is sent on every save tap, whether or not validation passed.
			MobclickAgent.onEvent(getApplicationContext(), "800005");
			break;
		case R.id.linearLayout1:
			// If areas are not loaded yet, tapping the region row starts loading instead of
			// opening the picker.
			if (hasAreas())
				showRegionPicker();
			else
				loadAreas();
			break;
		case R.id.ivTopLeftImg:
			onBackPressed();
			break;
		case R.id.ids_delete:
			confirmDelete();
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Always returns false, so the keyboard's default next/done behaviour is never blocked.
		if ((actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.et_name)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.etPhone)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.edt_city)
				|| (actionId == EditorInfo.IME_ACTION_NEXT && v.getId() == R.id.et_zip_code)) {

		}
		return false;
	}

}
