/*
 * Shows the shopping cart: it fetches the cart list, shows either the list or an empty view, and
 * keeps the checkout and total-price footer in step with each item's check state in the adapter.
 * Clicks go to ShopCartClickListener, and network results go to the callback classes. Work is
 * queued as messages on messageHandler: debounced quantity updates, a missing address, and loading
 * shipping options. Checkout moves on to the order screen only once the first saved address has
 * shipping options cached for its country.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Cart;
import com.lanvinor.mtdesign.http.model.Logistics;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.ICartBatchDeleteReq;
import com.lanvinor.mtdesign.http.model.request.IShippingReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAddressListRes;
import com.lanvinor.mtdesign.http.model.response.ICartRes;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;

import app.adapter.CartAdapter;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.ui.FormatUtils;
import app.util.AppUtils2;
import app.util.ObjectSlots;
import android.support.v4.content.ContextCompat;
import constant.AppConfig;

import java.util.ArrayList;

public class ShopCartActivity extends BaseActivity {

	/**
	 * Built with a Handler.Callback, so messages run on the looper of the thread that creates the
	 * activity (the main thread). Each message is routed by its what value.
	 */
	Handler messageHandler = new Handler(new ShopCartMessageHandler(this));

	private View cartContainer, emptyView;
	private ListView cartListView;
	CartAdapter cartAdapter;
	private Button editButton;
	/** 是否编辑购物车模式 */
	boolean editMode;

	TextView checkOutText;
	ImageView chooseAllIcon;
	private ForegroundColorSpan highlightSpan;
	private TextView countText;
	private GoodsTypePopupWindow cartPopup;

	/** 货币 */
	private String currencySymbol;
	/**
	 * Reused for every total text, so the text returned by buildCountText is rebuilt on each call.
	 */
	private SpannableStringBuilder countBuilder = new SpannableStringBuilder();

	/**
	 * While this is non-null, loadCart sends no further list request.
	 */
	RequestHandle cartRequest;

	/**
	 * Item index from the last scheduleCartUpdate call. It starts at -1 so that the first update
	 * for any index is sent at once.
	 */
	private int lastIndex = -1;
	/** 更新购物车 */
	private final int MSG_CART_UPDATE = 0;
	private final int MSG_ADDRESS_EMPTY = 1;
	/**
	 * The public codes share values with the private ones: 1 equals MSG_ADDRESS_EMPTY and 0 equals
	 * MSG_CART_UPDATE. The handler cannot tell them apart by what.
	 */
	public final static int MSG_EMPTY_CART = 1;
	public final static int MSG_REFRESH = 0;
	/** 加载物流 */
	private final int MSG_LOAD_LOGISTICS = 2;
	private final int MSG_RESERVED = 3;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_cart);
		initViews();
		initData();
	};

	protected void initViews() {
		currencySymbol = ConfigManager.getInstance().getCurrencySymbol(getApplicationContext());
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.cart);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.tv_jump_design).setOnClickListener(clickListener);
		findViewById(R.id.relativeLayout1).setOnClickListener(clickListener);
		editButton = (Button) findViewById(R.id.btnTopRightBtn);
		editButton.setOnClickListener(clickListener);
		editButton.setVisibility(View.INVISIBLE);

		cartContainer = findViewById(R.id.linearLayout1);
		emptyView = findViewById(R.id.linearLayout2);
		cartListView = (ListView) findViewById(R.id.listView);
		cartAdapter = new CartAdapter(this, clickListener);

		checkOutText = (TextView) findViewById(R.id.tv_check_out);
		chooseAllIcon = (ImageView) findViewById(R.id.iv_choose_all);
		findViewById(R.id.fr_choose_all).setOnClickListener(clickListener);
		highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sixColor));
		countText = (TextView) findViewById(R.id.tv_count);

		cartListView.setAdapter(cartAdapter);
	}

	/** 组装合计文本 */
	private SpannableStringBuilder buildCountText(int resId, String nums) {
		// Clearing also drops the old span before highlightSpan is attached again.
		countBuilder.clear();
		String str = getString(resId, nums);
		countBuilder.append(str);
		// Colours nums by assuming it starts at index 3 of the formatted string. For example, with
		// nums "$12.00" the span covers 3 to 9.
		countBuilder.setSpan(highlightSpan, 3, nums.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return countBuilder;
	}

	@Override
	protected void initData() {
		loadCart();
		// The select-all icon starts selected before any cart data has arrived.
		chooseAllIcon.setSelected(true);
	}

	/**
	 * Toggles the popup. It is created on first use and then shown over the decor view or
	 * dismissed.
	 */
	public void initReceiver() {
		if (cartPopup == null) {
			cartPopup = AppUtils2.createView(this);
		}
		if (cartPopup.isShowing()) {
			cartPopup.dismiss();
		} else {
			cartPopup.show(getWindow().getDecorView());
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when initViews
	 * attaches it.
	 */
	private ShopCartClickListener clickListener = new ShopCartClickListener(this);

	/** 判断购物车是否全选 */
	final boolean isAllChecked() {
		// A check state of 1 means checked. An empty cart counts as all checked.
		boolean flag = true;
		for (int i = 0, len = cartAdapter.checkStates.length; i < len; i++) {
			if (cartAdapter.checkStates[i] != 1) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/** 是否全不选 */
	final boolean isNoneChecked() {
		// An empty cart counts as none checked.
		boolean flag = true;
		for (int i = 0, len = cartAdapter.checkStates.length; i < len; i++) {
			if (cartAdapter.checkStates[i] == 1) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/** 被选商品数量 */
	final int getCheckedCount() {
		int selectedNum = 0;
		for (int i = 0, len = cartAdapter.checkStates.length; i < len; i++) {
			if (cartAdapter.checkStates[i] == 1) {
				// Adds quantities rather than lines. Two checked lines with Num 2 and 3 give 5.
				selectedNum += cartAdapter.getCarts().get(i).Num;
			}
		}
		return selectedNum;
	}

	/** 被选商品总价 */
	private float getTotalPrice() {
		float totalPrice = 0;
		for (int i = 0, len = cartAdapter.checkStates.length; i < len; i++) {
			if (cartAdapter.checkStates[i] == 1) {
				float num = cartAdapter.getCarts().get(i).Num;
				float price = cartAdapter.getCarts().get(i).Price;
				float designPrice = cartAdapter.getCarts().get(i).DesignPrice;
				// The unit price includes the design price. Price 10, DesignPrice 2.5 and Num 3
				// add 37.5.
				price += designPrice;
				totalPrice += price * num;
			}
		}
		return totalPrice;
	}

	private ArrayList<Cart> getCheckedCarts() {
		ArrayList<Cart> checkedCarts = new ArrayList<>();
		// Walks the adapter's count but reads checkStates at the same index, so both are expected
		// to have the same length.
		for (int i = 0, len = cartAdapter.getCount(); i < len; i++) {
			if (cartAdapter.checkStates[i] == 1) {
				checkedCarts.add(cartAdapter.getCart(i));
			}
		}
		return checkedCarts;
	}

	/** 更新结算信息 */
	final void refreshCheckOut() {
		// In edit mode the footer button deletes, so it shows no count.
		if (editMode) {
			checkOutText.setText(R.string.delete);
		} else
			checkOutText.setText(getString(R.string.check_out_all, "" + getCheckedCount()));
		countText.setText(buildCountText(R.string.count_all, currencySymbol + FormatUtils.formatPrice(getTotalPrice())));
	}

	private void loadCart() {
		if (cartRequest == null) {
			showDefaultLoading();
			cartRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.cartListUrl, new BaseRequest(), new ShopCartListCallback(this, ICartRes.class));
		}
	}

	/** 购物车商品数量 */
	final int getTotalNum() {
		int num = 0;
		for (int i = 0, len = cartAdapter.getCarts().size(); i < len; i++) {
			num += cartAdapter.getCarts().get(i).Num;
		}
		return num;
	}

	/** 更新视图状态 */
	final void updateViewState(int action) {
		// -1 hides both panels, as during loading. A positive count shows the list. Zero or any
		// other negative value shows the empty view. Both non-positive branches also leave edit
		// mode.
		if (action == -1) {
			emptyView.setVisibility(View.GONE);
			cartContainer.setVisibility(View.GONE);
			editButton.setVisibility(View.INVISIBLE);
			editMode = false;
		} else if (action > 0) {
			cartContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
		} else {
			cartContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.INVISIBLE);
			editMode = false;
		}
		updateEditButton();
	}

	/** 更新编辑按钮状态 */
	final void updateEditButton() {
		if (editMode) {
			editButton.setText(R.string.done);
		} else {
			editButton.setText(R.string.edit);
		}
	}

	/**
	 * 结算
	 */
	final void checkOut() {
		// The loading dialog is closed by goToOrderInfo or, presumably, by whichever branch
		// handles the queued message.
		showLoadingCancelable(false);
		if (AddressDataManager.getInstance().getAddressCount() == 0) {
			// Without a saved address, message 1 is queued so the handler can deal with the
			// missing address.
			messageHandler.sendEmptyMessage(MSG_EMPTY_CART);
		} else {
			// Only the first saved address decides the country used for shipping.
			String countryId = AddressDataManager.getInstance().getAddress(0).CountryId;
			ArrayList<Logistics> logistics = AddressDataManager.getInstance().getLogisticsList(countryId);
			if (logistics != null && logistics.size() != 0) {
				goToOrderInfo();
			} else
				Message.obtain(messageHandler, MSG_LOAD_LOGISTICS, countryId).sendToTarget();
		}
	}

	/** 更新购物车 */
	void scheduleCartUpdate(Cart cart, int num) {
		// A new index is sent at once. Repeated calls for the same index cancel the pending update
		// for this same cart object and re-send it after 500 ms. Rapid quantity changes therefore
		// collapse into one update.
		if (lastIndex != num) {
			lastIndex = num;
			Message.obtain(messageHandler, MSG_CART_UPDATE, cart).sendToTarget();
		} else {
			messageHandler.removeMessages(MSG_CART_UPDATE, cart);
			messageHandler.sendMessageDelayed(Message.obtain(messageHandler, MSG_CART_UPDATE, cart), 500);
		}
	}

	/** 删除对话框 */
	void showDeleteDialog(final ArrayList<String> mIds) {
		// Confirming passes the ids to DeleteConfirmListener. Cancelling goes to
		// ShopCartDialogListener.
		new AlertDialog.Builder(this).setTitle(R.string.remove).setMessage(R.string.prompt_remove).setIcon(null).setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, mIds)).setNegativeButton(R.string.cancel, new ShopCartDialogListener(this)).create().show();
	}

	void batchDelete(ArrayList<String> ids) {
		showLoadingCancelable(false);
		// The ids are handed to the callback as well.
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.cartBatchDeleteUrl, new ICartBatchDeleteReq(ids), new ShopCartDeleteCallback(this, BaseResponse.class, ids));
	}

	ArrayList<String> selectedIds = new ArrayList<>();

	public void loadAddressList() {
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.addressListUrl, new BaseRequest(), new ShopCartAddressCallback(this, IAddressListRes.class));
	}

	public void loadLogistics(String CountryId) {
		// The callback receives CountryId so it can tell which country the returned options belong
		// to.
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.logisticsUrl, new IShippingReq(CountryId), new ShopCartLogisticsCallback(this, ILogisticsRes.class, CountryId));
	}

	/** 提交订单 */
	final void goToOrderInfo() {
		dismissLoading();
		// Does nothing when the cart is empty. Otherwise the checked carts go in slot 40 and the
		// tag "shopCart" in slot 83, for the next screen to read.
		if (cartAdapter == null) {
			return;
		}
		if (cartAdapter.getCount() > 0) {
			ObjectSlots.put(40, getCheckedCarts());
			ObjectSlots.put(83, "shopCart");
			launchActivity(ShopOrderInfoActivity.class, true, 40);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 999 from request 30 repeats the click on relativeLayout1. Result 999 from request
		// 40, the order screen, closes the cart.
		if (resultCode == 999 && requestCode == 30) {
			findViewById(R.id.relativeLayout1).performClick();
		} else if (resultCode == 999 && requestCode == 40) {
			onBackPressed();
		}
	}

	@Override
	protected void handleEvent(String evtName, Object data) {
		// Closes the cart when the account-exit event arrives.
		if (evtName.equals("global_account_exit")) {
			onBackPressed();
		}
	}
}
