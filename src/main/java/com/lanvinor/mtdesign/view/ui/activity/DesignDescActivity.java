/*
 * Shows a saved design work as a swipeable set of print-region previews and lets the user share
 * it, switch its design between open and closed, add it to the cart, pay now or delete it.
 * onCreate takes a TempGoodsTrans from ObjectSlots and closes the screen unless it carries works
 * images. initViews wires one shared click listener, a switch listener and a layout listener on
 * the preview area. refreshPlanLayouts builds one TSDesignPlanFrameLayout per SKU region at the
 * preview area's current size. Paying runs preparePay, then checkLogisticsThenPay, then
 * goToPayOrder, and hands a missing address or missing logistics to messageHandler; network
 * replies arrive through callback classes built with this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.Logistics;
import com.lanvinor.mtdesign.http.model.Pay;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.ICartShopAddReq;
import com.lanvinor.mtdesign.http.model.request.IShippingReq;
import com.lanvinor.mtdesign.http.model.request.IWorkOpenReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAddressListRes;
import com.lanvinor.mtdesign.http.model.response.ICartShopAddRes;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;
import com.lanvinor.mtdesign.view.widget.LittleDotMulti;
import com.lanvinor.mtdesign.view.widget.StyleDetailPopupWindow;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayout;

import java.util.ArrayList;

import anim.PathBuilder;
import anim.PointEvaluator;
import anim.PointValue;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.ObjectSlots;

public class DesignDescActivity extends BaseActivity {
	RelativeLayout wndLayout;
	FrameLayout rootFrame;
	LittleDotMulti dotIndicator;
	ViewPager viewPager;
	SwitchButton hideDesignSwitch;
	TextView countView;
	TempGoodsTrans goodsTrans;
	StyleDetailPopupWindow designPlanWidget;
	/**
	 * -1 means nothing to report; any other value is returned to the caller as "isDesignOpen" in
	 * onBackPressed.
	 */
	int designOpenResult = -1;
	private TextView moneyView, styleNameView;
	private View shopCartView;
	private String currencySymbol;
	private GoodsTypePopupWindow popupWindow;
	ImageView cartAnimView, styleChooseView;
	private AnimatorProxy cartAnimProxy;
	private Pay payInfo;
	private final int typeOne = 1, typeTwo = 2, typeThree = 3;
	/**
	 * addToCart only posts while this is null, so a non-null handler blocks further adds until it
	 * is reset; releaseViews sets it back to null.
	 */
	AsyncHttpResponseHandler cartAddHandler;
	Handler messageHandler = new Handler(new DesignDescHandlerCallback(this));
	private View.OnClickListener clickListener = new DesignDescClickListener(this);

	/**
	 * One preview per SKU region, kept in region order and reused by index across refreshes.
	 */
	ArrayList<TSDesignPlanFrameLayout> planLayouts = new ArrayList<TSDesignPlanFrameLayout>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_desc);
		// Reads the goods object handed over through ObjectSlots slot 10.
		goodsTrans = (TempGoodsTrans) ObjectSlots.take(10);
		// Without goods or works images there is nothing to preview, and initViews and initData
		// would dereference goodsTrans, so the screen closes before any views are set up.
		if (goodsTrans == null || !goodsTrans.isWorksImage()) {
			onBackPressed();
		} else {
			currencySymbol = ConfigManager.getInstance().getCurrencySymbol(getApplicationContext());
			initViews();
			initData();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		Button shareView = findViewById(R.id.btnTopRightBtn);
		shareView.setText(R.string.share);
		shareView.setOnClickListener(clickListener);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		hideDesignSwitch = findViewById(R.id.sb_hide_design_switch);
		// Sets the switch from the goods state without firing a change event, so the listener
		// registered on the next line only reacts to user toggles.
		hideDesignSwitch.setCheckedNoEvent(goodsTrans.isDesignOpen());
		hideDesignSwitch.setOnCheckedChangeListener(new DesignDescCheckListener(this));
		findViewById(R.id.rl_add_shop_cart).setOnClickListener(clickListener);
		findViewById(R.id.rl_pay_now).setOnClickListener(clickListener);
		findViewById(R.id.iv_about_size).setOnClickListener(clickListener);
		findViewById(R.id.ll_style).setOnClickListener(clickListener);

		shopCartView = findViewById(R.id.rl_shop_cart);
		shopCartView.setOnClickListener(clickListener);
		rootFrame = findViewById(R.id.all_frameLayout);
		wndLayout = findViewById(R.id.fl_all_wnd);
		dotIndicator = findViewById(R.id.dot_multi);
		viewPager = findViewById(R.id.view_pager);
		cartAnimView = findViewById(R.id.iv_add_cart_anim);
		moneyView = findViewById(R.id.tv_money);

		moneyView.setTypeface(AppUtils2.getTypeface(this));
		countView = findViewById(R.id.tvCount);

		View personalCenterView = findViewById(R.id.fl_personal_center);
		View toDesignView = findViewById(R.id.fl_to_design);
		View deleteView = (View) findViewById(R.id.ids_delete);
		personalCenterView.setOnClickListener(clickListener);
		toDesignView.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);
		// Flag 0 shows the personal-centre entry and hides delete, flag 1 does the reverse, and
		// flag 2 hides the container holding the personal-centre view; any other flag keeps the
		// layout's defaults.
		if (goodsTrans.getFlag() == 0) {
			personalCenterView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.GONE);
		} else if(goodsTrans.getFlag() == 1){
			personalCenterView.setVisibility(View.GONE);
			deleteView.setVisibility(View.VISIBLE);
		} else if (goodsTrans.getFlag() == 2) {
			((View)personalCenterView.getParent()).setVisibility(View.GONE);
		}

		styleChooseView = findViewById(R.id.ivChooseStyle);
		styleNameView = findViewById(R.id.tv_style_name);
		wndLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DesignDescLayoutListener(this));
		designPlanWidget = new StyleDetailPopupWindow(this, goodsTrans,new DesignDescPageListener(this));

	}

	@Override
	protected void initData() {
		// The flying cart icon stays out of the layout until playCartAnimation adds it back for
		// the animation.
		rootFrame.removeView(cartAnimView);
		updatePriceText();
	}

	/**
	 * Trims planLayouts to the region count, updates existing previews in place and creates
	 * missing ones sized to the preview area. For example, 3 cached previews and 2 regions drops
	 * the third and updates the first two. A null or empty region list only clears planLayouts and
	 * leaves the pager's current adapter in place.
	 */
	final void refreshPlanLayouts() {
		ArrayList<GoodsSku.SkuRegion> skuRegionList = goodsTrans.getSkuRegion();
		if (skuRegionList != null && skuRegionList.size() != 0) {
			int layoutWidth = wndLayout.getWidth();
			int layoutHeight = wndLayout.getHeight();
			int tcount = skuRegionList.size();
			while (tcount < planLayouts.size()) {
				planLayouts.remove(planLayouts.size() - 1);
			}
			ArrayList<String> localList = new ArrayList<String>(tcount);
			TSDesignPlanFrameLayout plan;
			for (int i = 0; i < tcount; i++) {
				GoodsSku.SkuRegion skuRegion = skuRegionList.get(i);
				String imgUrl = goodsTrans.getWorksImgFileUrl(skuRegion.PosType);

				if (planLayouts.size() <= i) {
					plan = new TSDesignPlanFrameLayout(this);
					plan.layoutSkuRegion(layoutWidth, layoutHeight, skuRegion);
					planLayouts.add(plan);
				} else {
					plan = planLayouts.get(i);
					plan.updateRegion(skuRegion);
				}
				plan.loadImages(imgUrl);

				// localList is shared by every gesture listener built in this loop, so once the
				// loop ends each listener sees all tcount image URLs, not just those up to its own
				// index.
				localList.add(imgUrl);

				DesignDescDoubleTapListener2 gestureListener = new DesignDescDoubleTapListener2(this, plan, localList, i);
				plan.setGestureDetectorListener(gestureListener);

			}
			// The adapter copies the list, so later edits to planLayouts only reach the pager when
			// a new adapter is set here.
			PlanPagerAdapter adapter = new PlanPagerAdapter(planLayouts);
			viewPager.setAdapter(adapter);
			// The dot indicator restarts on the first page, matching a freshly set adapter.
			dotIndicator.setCount(tcount);
			dotIndicator.setFocusIndex(0);
		} else {
			planLayouts.clear();
		}
	}

	final void togglePopup() {
		if (popupWindow == null) {
			// The popup is built lazily on first use and reused afterwards.
			popupWindow = AppUtils2.createView(this);
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.show(getWindow().getDecorView());
		}
	}

	final void updatePriceText() {
		if (goodsTrans != null) {
			// Title, colour and size names are joined with no separator.
			styleNameView.setText(goodsTrans.getGoods().Title + goodsTrans.getColorName() + goodsTrans.getSizeName());
			GoodsSku goodsSku = goodsTrans.getGoodsSku();
			if (goodsSku != null) {
				// The parentheses make this a sum before it is appended, so a SKU price of 59 and
				// a design price of 10 show as the symbol followed by 69; with no SKU the old
				// price text stays.
				moneyView.setText(currencySymbol + (goodsSku.Price + goodsTrans.getDesignPrice()));
			}
		}
	}

	/**
	 * Uses the country of the first saved address. With no address it sends message 1, and when no
	 * logistics are cached for that country it sends message 2 with the country id as its object.
	 * Otherwise it goes straight to the order screen.
	 */
	final void checkLogisticsThenPay() {
		if (AddressDataManager.getInstance().getAddressCount() == 0) {
			messageHandler.sendEmptyMessage(1);
			return;
		}
		String countryId = AddressDataManager.getInstance().getAddress(0).CountryId;
		ArrayList<Logistics> list = AddressDataManager.getInstance().getLogisticsList(countryId);
		if (list == null || list.size() == 0) {
			Message.obtain(messageHandler, 2, countryId).sendToTarget();
			return;
		}
		goToPayOrder();
	}

	public void requestLogistics(String countryId) {
		IShippingReq req = new IShippingReq(countryId);
		// The callback is given the country id so the reply can be tied to the country that was
		// asked about.
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.logisticsUrl, req, new LogisticsResponseCallback(this, ILogisticsRes.class, countryId));
	}

	public void initReceiver() {
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.addressListUrl, new BaseRequest(),
				new AddressListResponseCallback(this, IAddressListRes.class));
	}

	public void setWorksOpen(boolean isOpen) {
		// 开放设计,0封闭，1开放
		IWorkOpenReq req = new IWorkOpenReq(goodsTrans.getWorksId(), isOpen ? 1 : 0);
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.setWorkOpenUrl, req,
				new DesignOpenResponseCallback(this, BaseResponse.class, isOpen));
	}

	/**
	 * Hands payInfo (slot 81) and the "payNow" marker (slot 83) to the order screen through
	 * ObjectSlots, then launches it.
	 */
	final void goToPayOrder() {
		dismissLoading();
		ObjectSlots.put(81, payInfo);
		ObjectSlots.put(83, "payNow");
		launchActivity(ShopOrderInfoActivity.class, true, 40);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 999 for request 30 resumes the payment check, and it also logs an analytics
		// event.
		if (resultCode == 999 && requestCode == 30) {
			checkLogisticsThenPay();
			MobclickAgent.onEvent(getApplicationContext(), "600002");
		}
	}

	/**
	 * Builds the order from the current goods state, with a unit price equal to the SKU price plus
	 * the design price. The goods must already have a SKU, because sku.Price is read without a
	 * check.
	 */
	final void preparePay(int num) {
		GoodsSku sku = goodsTrans.getGoodsSku();
		payInfo = new Pay();
		payInfo.setGoodsName(goodsTrans.getGoods().Title);
		payInfo.setNum(num);
		payInfo.setSku(sku);
		payInfo.setGoodsPrice(sku.Price + goodsTrans.getDesignPrice());
		payInfo.setImgList(goodsTrans.getWorksImageFile());
		payInfo.setSizeName(goodsTrans.getSizeName());
		payInfo.setColorName(goodsTrans.getColorName());
		payInfo.setSkuId(goodsTrans.getSizeSkuId());

		payInfo.setWorksId(goodsTrans.getWorksId());
		checkLogisticsThenPay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int count = UserSession.getInstance().getPoints();
		countView.setText(Integer.toString(count));
		// The badge is hidden when the count is zero or negative.
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}


	final void addToCart(int count) {
		if (cartAddHandler == null && goodsTrans != null) {
			//删除数字的显示
			countView.setVisibility(View.INVISIBLE);
			String sizeId = goodsTrans.getSizeSkuId();
			String worksId = goodsTrans.getWorksId();

			cartAddHandler = new DesignDescCartAddCallback(this, ICartShopAddRes.class, count);
			ICartShopAddReq reqPrams = new ICartShopAddReq(sizeId, worksId, count);
			AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.cartAddUrl, reqPrams, cartAddHandler);
		}
	}

	final void playCartAnimation() {
		// Removing first keeps addView from failing on a view that already has a parent, and
		// re-adding puts the icon on top of the frame.
		rootFrame.removeView(cartAnimView);
		rootFrame.addView(cartAnimView);

		int layoutWidth = wndLayout.getWidth();
		int layoutHeight = wndLayout.getHeight();
		int w = cartAnimView.getMeasuredWidth(), h = cartAnimView.getMeasuredHeight();

		int[] loc = new int[2];
		wndLayout.getLocationInWindow(loc);
	
		// The start x is in window coordinates, while the start y is relative to the preview area,
		// centred in it.
		int x0 = loc[0] + (layoutWidth - w) / 2, y0 = (layoutHeight - h) / 2;
		
		int[] cartLoc = new int[2];
		shopCartView.getLocationInWindow(cartLoc);
		int x1 = cartLoc[0] + (shopCartView.getWidth() - w) / 2, y1 = cartLoc[1]
				+ (shopCartView.getHeight() - h) / 2;
		// cart position relative to the preview area
		y1 = y1 - loc[1];
		int distance = x1 - x0;
		// curve from the preview centre, arcing upwards, to the shopping cart
		PathBuilder pb = new PathBuilder();
		pb.moveTo(x0, y0);
		pb.curveTo(x0 + distance / 2, y0 - 100, x0 + distance / 2, y0 - 100,
				x0 + distance, y0 + (y1 - y0));
		cartAnimProxy = AnimatorProxy.wrap(cartAnimView);

		// The animator finds setImageLoc through its "imageLoc" property name, so that public
		// setter must keep its name and its PointValue parameter.
		ObjectAnimator anim = ObjectAnimator.ofObject(
				this, "imageLoc", new PointEvaluator(),
				pb.build().toArray()).setDuration(600);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.addListener(new DesignDescAnimEndListener(this));
		anim.start();
	}

	public void setImageLoc(PointValue newLoc) {
		// After releaseViews clears the proxy, later animation frames are ignored.
		if (cartAnimProxy == null) {
			return;
		}
		cartAnimProxy.setTranslationX(newLoc.x);
		cartAnimProxy.setTranslationY(newLoc.y);
	}

	final void showDeleteDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.delete)
				.setMessage(R.string.prompt_del_works)
				.setPositiveButton(R.string.confirm,new DesignDescExitListener(this))
				.setNegativeButton(R.string.cancel, new DesignDescDismissListener(this)).show();
		// The dialog cannot be dismissed by back or an outside touch; the user must confirm or
		// cancel.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void handleEvent(String tag, Object o) {
		if (tag.equals("global_account_exit")) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// A result (action 3 plus the open state) is only set when the open state was recorded;
		// the views are released after the normal back handling.
		if(designOpenResult != -1){
		Intent it = new Intent();
		it.putExtra("params.opt.action", 3);
		it.putExtra("isDesignOpen", designOpenResult);
		setResult(999, it);
		}
		super.onBackPressed();
		releaseViews();
	}
	
	/**
	 * Releases every preview, drops view references and cancels the cart animation proxy, so views
	 * used after this are null.
	 */
	public void releaseViews() {
		
		rootFrame = null;
		for (int i = 0; i < planLayouts.size(); i++) {
			TSDesignPlanFrameLayout layout = planLayouts.get(i);
			layout.release();
		}
		cartAnimView = null;
		shopCartView = null;
		moneyView = null;
		countView = null;
		if (cartAnimProxy != null) {
			cartAnimProxy.cancel();
			cartAnimProxy = null;
		}
		cartAddHandler = null;
	}
	/**
	 * Holds its own copy of the previews and reloads a page's works image each time the pager
	 * instantiates it. The page view is returned as its key, so isViewFromObject compares by
	 * identity.
	 */
	class PlanPagerAdapter extends PagerAdapter {
		ArrayList<TSDesignPlanFrameLayout> pages = new ArrayList<TSDesignPlanFrameLayout>();

		PlanPagerAdapter(ArrayList<TSDesignPlanFrameLayout> list) {
			pages.addAll(list);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TSDesignPlanFrameLayout layout = pages.get(position);
			String imgUrl = goodsTrans.getWorksImgFileUrl(layout.getSkuRegion().PosType);
			layout.loadImages(imgUrl);
			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}
	}

}
