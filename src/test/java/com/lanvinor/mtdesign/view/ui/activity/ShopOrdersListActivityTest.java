/*
 * Robolectric tests of the buyer's orders list: its empty state, loading another page on scroll,
 * pull-to-refresh, where taps on unpaid and paid rows lead, and closing an unpaid order. Orders
 * are placed directly on the backend through ShopSteps. The screen is then opened and settled
 * until its loading dialog is gone. Rows are read through the recycler's layout manager, so only
 * laid-out positions can be inspected.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShopOrdersListActivityTest {

	/**
	 * findViewByPosition returns null for a row that is not laid out, so the tests read only rows
	 * near the top of the list.
	 */
	private static View row(ShopOrdersListActivity orders, int i) {
		return ShopSteps.recycler(orders).getLayoutManager().findViewByPosition(i);
	}

	@Test
	public void ordersShowEmptyThenTheListPagedOnScrollAndRefreshedOnPull() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		HomeActivity home = AppDriver.open(HomeActivity.class);
		home.findViewById(R.id.iv_personal).performClick();
		AppDriver.idle(200);
		// The orders entry sits behind the personal tab, so that tab is tapped first and given
		// time to show.
		home.findViewById(R.id.rl_order).performClick();
		ShopOrdersListActivity orders = (ShopOrdersListActivity) ShopSteps.next();
		ShopSteps.settle(orders);
		// The buyer is new and has no orders yet, so the list shows its empty view.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.empty_data).getVisibility());
		orders.onBackPressed();

		String address = ShopSteps.addAddress(me, "张三");
		String first = ShopSteps.placeOrder(me, address, work);
		// With the first order this makes 21 orders, and the first page holds 20, as the count
		// below shows. The first order only appears after the next page loads, because the list
		// shows the newest orders first.
		for (int i = 0; i < 20; i++) {
			ShopSteps.placeOrder(me, address, work);
		}
		orders = AppDriver.open(ShopOrdersListActivity.class);
		ShopSteps.settle(orders);
		assertEquals(20, orders.adapter.getItemCount());
		assertTrue(AppDriver.visibleTexts(orders).contains("经典圆领T恤"));

		RecyclerView list = ShopSteps.recycler(orders);
		ShopSteps.scrollDown(list);
		ShopSteps.settle(orders);
		// Scrolling to the end loads the one remaining order: 20 + 1 = 21.
		assertEquals(21, orders.adapter.getItemCount());
		assertTrue(AppDriver.visibleTexts(orders).contains("订单号：" + ShopSteps.serial(me, first)));

		// This order is placed after the list has loaded, so only a refresh can bring it in.
		String last = ShopSteps.placeOrder(me, address, work);
		// The list goes back to the top so that the new order's row is laid out and visible after
		// the refresh.
		list.scrollToPosition(0);
		AppDriver.idle(100);
		ShopSteps.pullToRefresh(orders.refreshLayout);
		ShopSteps.settle(orders);
		assertTrue(AppDriver.visibleTexts(orders).contains("订单号：" + ShopSteps.serial(me, last)));
	}

	@Test
	public void anUnpaidOrderOpensThePayScreenAndAPaidOneItsDetails() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String address = ShopSteps.addAddress(me, "张三");
		String paid = ShopSteps.placeOrder(me, address, work);
		AppDriver.backend().markPaid(paid);
		String unpaid = ShopSteps.placeOrder(me, address, work);
		ShopOrdersListActivity orders = AppDriver.open(ShopOrdersListActivity.class);
		ShopSteps.settle(orders);

		// Row 0 is the later, unpaid order and row 1 is the paid one. For each row, both the goods
		// area and the row's button must start the screen that matches the order's status.
		row(orders, 0).findViewById(R.id.rl_goods_info).performClick();
		assertEquals(ShopOrderInfoNotPayActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		row(orders, 0).findViewById(R.id.ids_add).performClick();
		assertEquals(ShopOrderInfoNotPayActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		row(orders, 1).findViewById(R.id.rl_goods_info).performClick();
		assertEquals(ShopOrderInfoPaidActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		row(orders, 1).findViewById(R.id.check_order).performClick();
		assertEquals(ShopOrderInfoPaidActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		// Only the paid row shows the logistics link.
		assertEquals(View.VISIBLE, row(orders, 1).findViewById(R.id.tv_check_logistics).getVisibility());
		assertEquals(View.GONE, row(orders, 0).findViewById(R.id.tv_check_logistics).getVisibility());

		// Paid on the web from its pay screen: back on the list, the order shows as paid.
		row(orders, 0).findViewById(R.id.ids_add).performClick();
		ShopOrderInfoNotPayActivity order = (ShopOrderInfoNotPayActivity) ShopSteps.next();
		ShopSteps.settle(order);
		// Choosing web payment opens a WebViewActivity, and the order is marked paid on the
		// backend while that page is open.
		ShopSteps.pay(ShopSteps.placeOrder(order), "网页支付");
		WebViewActivity web = (WebViewActivity) ShopSteps.next();
		AppDriver.backend().markPaid(unpaid);
		ShopSteps.back(order, web);
		// Back leaves the web page and then the screen the pay screen starts next, so the pay
		// screen's result reaches the list.
		ShopSteps.back(order, ShopSteps.next());
		ShopSteps.returnTo(orders, order);
		ShopSteps.settle(orders);
		// After the list settles again, row 0 no longer offers the pay button.
		assertEquals(View.GONE, row(orders, 0).findViewById(R.id.ids_add).getVisibility());
	}

	@Test
	public void closingAnUnpaidOrderAsksThenShowsItClosed() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		String order = ShopSteps.placeOrder(me, ShopSteps.addAddress(me, "张三"), work);
		ShopOrdersListActivity orders = AppDriver.open(ShopOrdersListActivity.class);
		ShopSteps.settle(orders);

		// The row's delete icon asks for confirmation in an alert dialog before it closes the
		// order.
		row(orders, 0).findViewById(R.id.iv_order_delete).performClick();
		assertTrue(ShopSteps.dialogTexts().contains("确定关闭这个订单吗？"));
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);
		ShopSteps.settle(orders);
		// Once the order is closed, the row drops its pay button and shows the check-order button
		// instead.
		assertEquals(View.GONE, row(orders, 0).findViewById(R.id.ids_add).getVisibility());
		assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.check_order).getVisibility());
		// The backend's own detail record is checked as well as the screen: it must carry status
		// 7.
		assertTrue(AppDriver.post(ShopSteps.url("Order/Detailed"), "UserId", me, "primaryId", order).contains("\"Status\":7"));
	}
}
