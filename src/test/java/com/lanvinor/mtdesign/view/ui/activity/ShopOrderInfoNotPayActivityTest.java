/*
 * Tests ShopOrderInfoNotPayActivity, the detail screen of an order placed but not yet paid.
 * ShopSteps.placeOrder(me, address, work) creates the order on the server and returns its id, and
 * openFirstOrder opens the screen for it. The tests check the status, amounts and goods shown, the
 * collapse of more than two goods, and each pay mode's unpaid and paid paths. The backend's paid
 * state decides the outcome, so markPaid is called between the first and second attempt.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;

import com.alipay.sdk.app.PayTask;
import com.lanvinor.mtdesign.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderInfoNotPayActivityTest {

	/**
	 * Clears the last request and queued results of the pay classes so no test inherits another's.
	 */
	@After
	public void resetPayStandIns() {
		PayTask.reset();
		WXAPIFactory.reset();
	}

	@Test
	public void anUnpaidOrderShowsItsStatusAmountsConsigneeAndGoods() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.openFirstOrder();
		List<String> shown = AppDriver.visibleTexts(order);
		assertTrue(shown.toString(), shown.contains("待付款"));
		assertTrue(shown.contains("张三"));
		assertTrue(shown.contains("北京市北京市东城区长安街1号"));
		assertTrue(shown.contains("顺丰速运(¥14.0)"));
		// One piece: ¥83.0 is the 14.0 freight plus 69.0 of goods. Amounts here print with one
		// decimal, unlike the two used on the order screen.
		assertTrue(shown.contains("¥83.0"));
		assertTrue(shown.contains("经典圆领T恤"));
		assertTrue(shown.contains("结算(1)"));
	}

	@Test
	public void payingOnTheWebUnpaidShowsTheFailedDialogAndPaidClosesTheOrderAfterTheFinishScreen() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String id = ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.openFirstOrder();

		// placeOrder(order) returns the pay-mode dialog of this existing order. The PaySend URL
		// must carry the id returned when the order was placed.
		ShopSteps.pay(ShopSteps.placeOrder(order), "网页支付");
		WebViewActivity web = (WebViewActivity) ShopSteps.next();
		assertEquals(ShopSteps.url("Pay/PaySend") + "?primaryId=" + id, web.getIntent().getStringExtra("TargetUrl"));
		ShopSteps.back(order, web);
		ShopSteps.settle(order);
		assertTrue(ShopSteps.dialogTexts().contains("支付失败，请重试"));
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);

		ShopSteps.pay(ShopSteps.placeOrder(order), "网页支付");
		web = (WebViewActivity) ShopSteps.next();
		AppDriver.backend().markPaid(id);
		ShopSteps.back(order, web);
		OrderPaymentFinishActivity finish = (OrderPaymentFinishActivity) ShopSteps.next();
		ShopSteps.back(order, finish);
		assertTrue(order.isFinishing());
		// After the finish screen, the order screen finishes with result code 999.
		assertEquals(999, org.robolectric.Shadows.shadowOf(order).getResultCode());
	}

	@Test
	public void alipayUnpaidToastsAndPaidReachesTheFinishScreen() {
		ShopSteps.install("com.eg.android.AlipayGphone");
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String id = ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.openFirstOrder();

		ShopSteps.pay(ShopSteps.placeOrder(order), "支付宝");
		// Unlike the order screen, an unpaid Alipay result here only toasts 支付失败. The test polls
		// for it for up to 30 s.
		assertTrue(AppDriver.waitFor(() -> "支付失败".equals(ShopSteps.toast()), 30000));

		ShopSteps.payPaidByAlipay(ShopSteps.placeOrder(order), id);
		assertTrue(ShopSteps.next() instanceof OrderPaymentFinishActivity);
	}

	@Test
	public void moreThanTwoGoodsCollapseToTwoAndExpandToAll() {
		ShopSteps.orderOfThree();
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.openFirstOrder();
		assertTrue(AppDriver.visibleTexts(order).toString(), AppDriver.visibleTexts(order).contains("还有1件商品，点击查看"));
		// countOf counts the visible rows with this name: 2 when collapsed and 3 when expanded.
		assertEquals(2, ShopSteps.countOf(order, "经典圆领T恤"));
		order.findViewById(R.id.tv_load).performClick();
		AppDriver.idle(300);
		assertEquals(3, ShopSteps.countOf(order, "经典圆领T恤"));
		order.findViewById(R.id.tv_pack_up).performClick();
		AppDriver.idle(300);
		assertEquals(2, ShopSteps.countOf(order, "经典圆领T恤"));
	}

	@Test
	public void wechatPayUnpaidToastsAndPaidReachesTheFinishScreen() {
		ShopSteps.install("com.tencent.mm");
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String id = ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.openFirstOrder();

		ShopSteps.pay(ShopSteps.placeOrder(order), "微信支付");
		ShopSteps.next();
		assertEquals("支付失败", ShopSteps.toast());

		WXAPIFactory.setNextPayResult(0);
		ShopSteps.pay(ShopSteps.placeOrder(order), "微信支付");
		// Waits up to 5 s for an activity to be started, then marks the order paid before the two
		// next() steps. The second step must be the finish screen.
		AppDriver.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		}, 5000);
		AppDriver.backend().markPaid(id);
		ShopSteps.next();
		assertTrue(ShopSteps.next() instanceof OrderPaymentFinishActivity);
	}
}
