/*
 * Robolectric tests for the logistics screen, reached from the orders list. The helper track taps
 * tv_check_logistics on a laid-out row, takes the started screen from ShopSteps.next and settles
 * it. One test compares a shipped order, which shows its carrier, waybill and trace, with a paid
 * but unshipped order, which shows tv_no_logistics. The other checks that an order of three goods
 * lists two until expanded.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsActivityTest {

	private static OrderLogisticsActivity track(ShopOrdersListActivity orders, int row) {
		// findViewByPosition returns null for rows that aren't laid out, so row must be on screen.
		ShopSteps.recycler(orders).getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_check_logistics)
				.performClick();
		OrderLogisticsActivity logistics = (OrderLogisticsActivity) ShopSteps.next();
		ShopSteps.settle(logistics);
		return logistics;
	}

	@Test
	public void aShippedOrderShowsCarrierWaybillAndTraceAndAnUnshippedOneNoLogistics() {
		// Two orders for the same buyer, address and work: the first is paid and shipped with a
		// carrier and waybill, the second only paid.
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String address = ShopSteps.addAddress(me, "张三");
		String shipped = ShopSteps.placeOrder(me, address, work);
		AppDriver.backend().markPaid(shipped);
		AppDriver.backend().markShipped(shipped, "顺丰速运", "SF1234567890");
		AppDriver.backend().markPaid(ShopSteps.placeOrder(me, address, work));
		ShopOrdersListActivity orders = AppDriver.open(ShopOrdersListActivity.class);
		ShopSteps.settle(orders);

		// The test expects the shipped order, placed first, at row 1 and the later unshipped order
		// at row 0.
		OrderLogisticsActivity logistics = track(orders, 1);
		List<String> shown = AppDriver.visibleTexts(logistics);
		// The visible texts are passed as the failure message, so a miss shows what the screen did
		// show.
		assertTrue(shown.toString(), shown.contains("顺丰速运"));
		assertTrue(shown.contains("运单号：SF1234567890"));
		assertTrue(shown.contains("快件已由顺丰速运揽收，运单号 SF1234567890"));

		logistics = track(orders, 0);
		// Without shipping, tv_no_logistics shows and the order-number icon is INVISIBLE, not
		// GONE.
		assertEquals(View.VISIBLE, logistics.findViewById(R.id.tv_no_logistics).getVisibility());
		assertEquals(View.INVISIBLE, logistics.findViewById(R.id.iv_log_order_num).getVisibility());
	}

	@Test
	public void moreThanTwoGoodsCollapseToTwoAndExpandToAll() {
		AppDriver.backend().markPaid(ShopSteps.orderOfThree());
		ShopOrdersListActivity orders = AppDriver.open(ShopOrdersListActivity.class);
		ShopSteps.settle(orders);
		OrderLogisticsActivity logistics = track(orders, 0);
		// With three goods only two are listed at first, and tv_load's styled text carries exactly
		// one ForegroundColorSpan; the cast assumes the text is Spanned.
		assertEquals(2, logistics.orderAdapter.getCount());
		CharSequence more = ((TextView) logistics.findViewById(R.id.tv_load)).getText();
		assertEquals(1, ((Spanned) more).getSpans(0, more.length(), ForegroundColorSpan.class).length);
		// tv_load expands to all three goods and tv_pack_up collapses back to two; each tap is
		// followed by an idle so the adapter updates first.
		logistics.findViewById(R.id.tv_load).performClick();
		AppDriver.idle(300);
		assertEquals(3, logistics.orderAdapter.getCount());
		logistics.findViewById(R.id.tv_pack_up).performClick();
		AppDriver.idle(300);
		assertEquals(2, logistics.orderAdapter.getCount());
	}
}
