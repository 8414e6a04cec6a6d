/*
 * Tests the order confirmation screen, ShopOrderInfoActivity, reached from the cart through
 * ShopSteps.checkOut, from a product's buy-now button, or ready-made through
 * ShopSteps.orderScreen. It checks the address, carrier with freight, coupon and total shown, and
 * the sub-screens that return a choice through ShopSteps.returnTo. It also checks placing the
 * order and the pay-mode dialog that follows. The paid state on the backend decides each pay
 * outcome, so tests call markPaid between attempts to move from the unpaid path to
 * OrderPaymentFinishActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderInfoActivityTest {

	/**
	 * PayTask and WXAPIFactory keep the last order info, last request and queued results between
	 * calls, so they are reset after each test.
	 */
	@After
	public void resetPayStandIns() {
		PayTask.reset();
		WXAPIFactory.reset();
	}

	/**
	 * True only when this exact text is among the screen's visible texts.
	 */
	private static boolean shows(Activity screen, String text) {
		return AppDriver.visibleTexts(screen).contains(text);
	}

	@Test
	public void orderScreenShowsAddressCarrierBestCouponAndTotal() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		List<String> shown = AppDriver.visibleTexts(info);
		assertTrue(shown.toString(), shown.contains("张三"));
		assertTrue(shown.contains("北京市北京市东城区长安街1号"));
		assertTrue(shown.contains("顺丰速运(¥14.00)"));
		assertTrue(shown.contains("1张可用"));
		assertTrue(shown.contains("¥10.00"));
		assertTrue(shown.contains("¥142.00"));
		assertTrue(shown.contains("结算(2)"));
	}

	@Test
	public void aCartRowRemovedOnAnotherPhoneToastsTheServerText() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopSteps.addAddress(me, "张三");
		ShopCartActivity cart = ShopSteps.cart();
		// Removes the cart row on the server behind the open cart. Checkout then sends an id the
		// server no longer has, and the screen toasts the server's message.
		AppDriver.post(ShopSteps.url("Cart/BatchDelete"), "UserId", me, "listCartId[0]", cart.cartAdapter.getCart(0).CartId);
		ShopSteps.checkOut(cart);
		assertEquals("购物车中没有该商品", ShopSteps.toast());
	}

	@Test
	public void buyNowOnAProductOpensTheOrderScreenForOnePiece() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addAddress(me, "张三");
		// The work is put in ObjectSlots under 90 so it is in place before
		// DesignerProductDetailActivity opens.
		app.util.ObjectSlots.put(90, work);
		DesignerProductDetailActivity product = AppDriver.open(DesignerProductDetailActivity.class);
		ShopSteps.settle(product);
		product.findViewById(R.id.tv_pay_for_now).performClick();
		// Buy-now shows a picker dialog, and its confirm button starts the order screen.
		product.pickerDialog.getContentView().findViewById(R.id.tv_confirm).performClick();
		ShopOrderInfoActivity info = (ShopOrderInfoActivity) ShopSteps.next();
		ShopSteps.settle(info);
		assertTrue(AppDriver.visibleTexts(info).toString(), shows(info, "共1件商品"));
		assertTrue(shows(info, "经典圆领T恤"));
		assertTrue(shows(info, "张三"));
	}

	@Test
	public void moreThanTwoRowsCollapseToTwoAndExpandToAll() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopSteps.addToCart(me, work, "1-2-3", 1);
		ShopSteps.addToCart(me, work, "1-3-4", 1);
		ShopSteps.addAddress(me, "张三");
		ShopOrderInfoActivity info = ShopSteps.checkOut(ShopSteps.cart());
		// Three rows: only two show, with a line counting the one hidden. The 1-1-2 row (white,
		// M), added first, is the hidden one. tv_load shows all rows and tv_pack_up collapses them
		// again.
		assertTrue(shows(info, "还有1件商品，点击查看"));
		assertFalse(shows(info, "颜色：白色  尺码：M"));

		info.findViewById(R.id.tv_load).performClick();
		AppDriver.idle(300);
		assertTrue(shows(info, "颜色：白色  尺码：M"));
		info.findViewById(R.id.tv_pack_up).performClick();
		AppDriver.idle(300);
		assertFalse(shows(info, "颜色：白色  尺码：M"));
	}

	@Test
	public void choosingAnotherAddressMakesItDefaultAndShowsIt() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopSteps.addAddress(me, "张三");
		ShopSteps.addAddress(me, "李四");
		ShopOrderInfoActivity info = ShopSteps.checkOut(ShopSteps.cart());
		assertTrue(shows(info, "张三"));

		// Choosing the second address finishes the address list. The server's list then puts 李四
		// before 张三.
		info.findViewById(R.id.linearLayout1).performClick();
		AddressManagerActivity addresses = (AddressManagerActivity) ShopSteps.next();
		ShopSteps.settle(addresses);
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		list.performItemClick(list.getChildAt(1), 1, 0);
		ShopSteps.settle(addresses);
		assertTrue(addresses.isFinishing());
		ShopSteps.returnTo(info, addresses);
		assertTrue(shows(info, "李四"));
		assertTrue(AppDriver.post(ShopSteps.url("Address/List"), "UserId", me).indexOf("李四") < AppDriver
				.post(ShopSteps.url("Address/List"), "UserId", me).indexOf("张三"));
	}

	@Test
	public void choosingAnotherCarrierChangesFreightAndTotal() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		info.findViewById(R.id.linearLayout2).performClick();
		ShippingActivity shipping = (ShippingActivity) ShopSteps.next();
		ListView list = (ListView) shipping.findViewById(R.id.listView);
		assertTrue(AppDriver.visibleTexts(shipping).toString(), shows(shipping, "EMS 邮政特快"));
		// EMS at 10.00 replaces the 14.00 freight: 138.00 + 10.00 − 10.00 coupon = 138.00.
		list.performItemClick(list.getChildAt(1), 1, 0);
		ShopSteps.returnTo(info, shipping);
		assertTrue(AppDriver.visibleTexts(info).toString(), shows(info, "EMS 邮政特快(¥10.00)"));
		assertTrue(shows(info, "¥138.00"));
	}

	@Test
	public void aChosenCouponReplacesTheBestOne() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		// Gives a 5.00 coupon after the screen has opened. Its row is found by matching the code,
		// so the test does not depend on list order.
		String code = AppDriver.backend().giveCoupon(UserSession.getInstance().getUserId(), 5, 50);
		info.findViewById(R.id.ll_coupon).performClick();
		AccountCouponActivity coupons = (AccountCouponActivity) ShopSteps.next();
		ShopSteps.settle(coupons);
		int row = coupons.coupons.get(0).CouponCode.equals(code) ? 0 : 1;
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) coupons
				.findViewById(R.id.recycler_view);
		// The RecyclerView is measured and laid out by hand so getChildAt returns row views that
		// can be clicked.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		list.getChildAt(row).performClick();
		assertTrue(coupons.isFinishing());
		ShopSteps.returnTo(info, coupons);
		ShopSteps.settle(info);
		// The chosen coupon replaces the 10.00 one: 138.00 + 14.00 − 5.00 = 147.00.
		assertTrue(AppDriver.visibleTexts(info).toString(), shows(info, "¥5.00"));
		assertTrue(shows(info, "¥147.00"));
	}

	@Test
	public void infoLinksOpenTheirWebPages() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		int[] links = {R.id.tv_product_intro, R.id.tv_after_sale_intro, R.id.tv_size_intro};
		// Parallel to links: each link must open WebViewActivity with ShopSteps.url of the
		// matching page as TargetUrl.
		String[] pages = {"Res/Pages/ProductInfo.html", "Res/Pages/AfterService.html", "AboutSize.html"};
		for (int i = 0; i < links.length; i++) {
			info.findViewById(links[i]).performClick();
			Intent web = shadowOf(info).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(ShopSteps.url(pages[i]), web.getStringExtra("TargetUrl"));
		}
	}

	@Test
	public void shareOpensTheShareScreenWithTheFirstGoods() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		info.findViewById(R.id.tv_share).performClick();
		Intent share = shadowOf(info).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share carries the sku id of the first goods row.
		assertEquals("1-1-2", share.getStringExtra("share_sku_id"));
	}

	@Test
	public void placingTheOrderEmptiesTheBadgeShowsPayModesAndBackClosesTheCart() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 2);
		ShopSteps.addAddress(me, "张三");
		ShopCartActivity cart = ShopSteps.cart();
		ShopOrderInfoActivity info = ShopSteps.checkOut(cart);
		// placeOrder returns the pay-mode dialog. By then the order exists on the server with
		// PayMoney 142.0, the cart is empty and the badge is 0.
		Dialog payModes = ShopSteps.placeOrder(info);

		assertTrue(ShopSteps.dialogTexts().toString(), ShopSteps.dialogTexts().contains("支付宝"));
		assertTrue(ShopSteps.dialogTexts().contains("网页支付"));
		assertEquals(0, UserSession.getInstance().getPoints());
		String orders = AppDriver.post(ShopSteps.url("Order/PageList"), "UserId", me);
		assertTrue(orders.contains("\"PayMoney\":142.0"));
		assertFalse(AppDriver.post(ShopSteps.url("Cart/List"), "UserId", me).contains("CartId"));

		// Closing the pay modes and confirming the give-up, then going back, finishes the cart
		// that started this checkout.
		payModes.findViewById(R.id.iv_close_window).performClick();
		AppDriver.idle(100);
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);
		ShopSteps.back(cart, info);
		assertTrue(cart.isFinishing());
	}

	@Test
	public void closingThePayModesAsksWhetherToGiveUpPaying() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		Dialog payModes = ShopSteps.placeOrder(info);
		payModes.findViewById(R.id.iv_close_window).performClick();
		AppDriver.idle(100);
		assertTrue(ShopSteps.dialogTexts().contains("确定放弃本次支付吗？"));

		// The negative button keeps the pay-mode dialog open, and the positive button closes it.
		ShopSteps.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(payModes.isShowing());
		payModes.findViewById(R.id.iv_close_window).performClick();
		AppDriver.idle(100);
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(payModes.isShowing());
	}

	@Test
	public void webPayOpensThePayPageAndBackAsksTheServerUnpaidThenPaid() {
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		// Web pay opens Pay/PaySend with the order's primaryId. On return the screen asks the
		// server, which reports unpaid on the first pass, so the failure dialog shows.
		ShopSteps.pay(ShopSteps.placeOrder(info), "网页支付");
		WebViewActivity web = (WebViewActivity) ShopSteps.next();
		String order = info.orderInfo.Primary.PrimaryId;
		assertEquals(ShopSteps.url("Pay/PaySend") + "?primaryId=" + order, web.getIntent().getStringExtra("TargetUrl"));

		ShopSteps.back(info, web);
		ShopSteps.settle(info);
		assertTrue(ShopSteps.dialogTexts().contains("支付失败，请重试"));
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);

		ShopSteps.pay(ShopSteps.placeOrder(info), "网页支付");
		web = (WebViewActivity) ShopSteps.next();
		// markPaid changes the order on the backend, so the next return reaches
		// OrderPaymentFinishActivity.
		assertTrue(AppDriver.backend().markPaid(order));
		ShopSteps.back(info, web);
		assertTrue(ShopSteps.next() instanceof OrderPaymentFinishActivity);
	}

	@Test
	public void alipayUnpaidAsksWhetherToGiveUpAndPaidReachesTheFinishScreen() {
		ShopSteps.install("com.eg.android.AlipayGphone");
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		ShopSteps.pay(ShopSteps.placeOrder(info), "支付宝");
		// The give-up dialog appears after the Alipay call returns, so the test polls for it for
		// up to 5 s. The order info handed to PayTask must contain the order serial.
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShopSteps.dialogTexts().contains("确定放弃本次支付吗？");
			}
		}, 5000);
		assertTrue(ShopSteps.dialogTexts().contains("确定放弃本次支付吗？"));
		String order = info.orderInfo.Primary.PrimaryId;
		assertTrue(PayTask.getLastOrderInfo().contains(info.orderInfo.Primary.Serial));
		ShopSteps.press(DialogInterface.BUTTON_NEGATIVE);

		ShopSteps.payPaidByAlipay(ShopSteps.placeOrder(info), order);
		assertTrue(ShopSteps.next() instanceof OrderPaymentFinishActivity);
	}

	/**
	 * Polls up to 5000 ms for the request sent to WeChat and casts it to PayReq. It returns null
	 * if nothing arrives in time.
	 */
	private static PayReq wechatPayRequest() {
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return WXAPIFactory.getLastRequest() != null;
			}
		}, 5000);
		return (PayReq) WXAPIFactory.getLastRequest();
	}

	@Test
	public void wechatPaySendsThePayRequestUnpaidToastsAndPaidReachesTheFinishScreen() {
		ShopSteps.install("com.tencent.mm");
		ShopOrderInfoActivity info = ShopSteps.orderScreen();
		ShopSteps.pay(ShopSteps.placeOrder(info), "微信支付");
		// The prepay id in the request must be wx followed by the order serial.
		assertEquals("wx" + info.orderInfo.Primary.Serial, wechatPayRequest().prepayId);
		ShopSteps.next();
		assertEquals("支付失败", ShopSteps.toast());
		// On the unpaid path nothing further is started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		WXAPIFactory.reset();
		// Result 0 is queued for the next WeChat pay and the order is marked paid. Of the two
		// started activities that follow, the second must be the finish screen.
		WXAPIFactory.setNextPayResult(0);
		ShopSteps.pay(ShopSteps.placeOrder(info), "微信支付");
		wechatPayRequest();
		assertTrue(AppDriver.backend().markPaid(info.orderInfo.Primary.PrimaryId));
		ShopSteps.next();
		assertTrue(ShopSteps.next() instanceof OrderPaymentFinishActivity);
	}
}
