/*
 * Robolectric tests of the paid-order detail screen, which is reached by opening the first row of
 * the buyer's orders list. Each test builds its order on the backend through ShopSteps and marks
 * it paid there. It then reads the texts the screen shows, or taps the screen's expand and
 * collapse controls.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderInfoPaidActivityTest {

	@Test
	public void aPaidOrderShowsItsStatusAmountsConsigneeGoodsAndLatestTracking() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		// One piece is ordered to a saved address, whose consignee name and joined address lines
		// are checked below.
		String id = ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		AppDriver.backend().markPaid(id);
		ShopOrderInfoPaidActivity order = (ShopOrderInfoPaidActivity) ShopSteps.openFirstOrder();
		List<String> shown = AppDriver.visibleTexts(order);
		assertTrue(shown.toString(), shown.contains("已付款"));
		assertTrue(shown.contains("张三"));
		assertTrue(shown.contains("北京市北京市东城区长安街1号"));
		assertTrue(shown.contains("¥83.00"));
		assertTrue(shown.contains("经典圆领T恤"));
		boolean tracking = false;
		for (String text : shown) {
			// A tracking entry matches when it starts with the paid-status line followed by a
			// newline, so any text after that line is accepted.
			tracking |= text.startsWith("订单已付款，等待发货\n");
		}
		assertTrue(tracking);
	}

	@Test
	public void moreThanTwoGoodsCollapseToTwoAndExpandToAll() {
		AppDriver.backend().markPaid(ShopSteps.orderOfThree());
		ShopOrderInfoPaidActivity order = (ShopOrderInfoPaidActivity) ShopSteps.openFirstOrder();
		assertEquals(2, ShopSteps.countOf(order, "经典圆领T恤"));
		order.findViewById(R.id.tv_load).performClick();
		// The idle lets the posted list change run before the rows are counted again.
		AppDriver.idle(300);
		assertEquals(3, ShopSteps.countOf(order, "经典圆领T恤"));
		order.findViewById(R.id.tv_pack_up).performClick();
		AppDriver.idle(300);
		assertEquals(2, ShopSteps.countOf(order, "经典圆领T恤"));
	}
}
