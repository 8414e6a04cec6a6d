/*
 * A Robolectric test that pays an order by the web option and then checks the payment-finished
 * screen. The backend marks the order paid while the web view is open, so going back leads to
 * OrderPaymentFinishActivity. Its first button opens the paid order detail; the second and third
 * both start HomeActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentFinishActivityTest {

	@Test
	public void afterPayingTheUserOpensTheOrderOrGoesHome() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String id = ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.openFirstOrder();
		// The placed order is paid with the web option, which opens WebViewActivity.
		ShopSteps.pay(ShopSteps.placeOrder(order), "网页支付");
		WebViewActivity web = (WebViewActivity) ShopSteps.next();
		// The backend marks the order paid before the user leaves the web view; going back then
		// moves on to the finish screen.
		AppDriver.backend().markPaid(id);
		ShopSteps.back(order, web);
		OrderPaymentFinishActivity finish = (OrderPaymentFinishActivity) ShopSteps.next();

		// linearLayout1 opens the paid order detail, whose texts include the paid status.
		finish.findViewById(R.id.linearLayout1).performClick();
		ShopOrderInfoPaidActivity paid = (ShopOrderInfoPaidActivity) ShopSteps.next();
		ShopSteps.settle(paid);
		assertTrue(AppDriver.visibleTexts(paid).contains("已付款"));

		finish.findViewById(R.id.linearLayout2).performClick();
		// Robolectric records the intent; the Action extra must be 60, and the default of 0 makes
		// a missing extra fail.
		Intent home = shadowOf(finish).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(60, home.getIntExtra("Action", 0));
		finish.findViewById(R.id.linearLayout3).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
	}
}
