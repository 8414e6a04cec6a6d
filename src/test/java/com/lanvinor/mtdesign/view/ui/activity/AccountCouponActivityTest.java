/*
 * Drives the coupon list a buyer reaches from the home screen's personal tab and balance row,
 * checked against coupons the test backend hands out. The list first shows the buyer's one
 * existing coupon; a pull-to-refresh reloads the first page, a scroll to the bottom fetches the
 * next, and tapping a row leaves the screen open.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AccountCouponActivityTest {

	@Test
	public void balanceEntryOfABuyerListsTheCouponsPagedOnScrollAndTapsDoNothing() {
		String me = ShopSteps.buyer();
		HomeActivity home = AppDriver.open(HomeActivity.class);
		home.findViewById(R.id.iv_personal).performClick();
		// Idling 200 ms lets queued UI work run before the balance row is looked up and tapped.
		AppDriver.idle(200);
		home.findViewById(R.id.rl_balance).performClick();
		AccountCouponActivity coupons = (AccountCouponActivity) ShopSteps.next();
		ShopSteps.settle(coupons);
		assertTrue(AppDriver.visibleTexts(coupons).toString(), AppDriver.visibleTexts(coupons).contains("满100元可用"));
		assertEquals(1, coupons.coupons.size());

		for (int i = 0; i < 20; i++) {
			AppDriver.backend().giveCoupon(me, 5, 50);
		}
		ShopSteps.pullToRefresh((android.support.v4.widget.SwipeRefreshLayout) coupons.findViewById(R.id.swipeRefreshLayout));
		ShopSteps.settle(coupons);
		// The server now holds 21 coupons (the first plus 20 new), yet the refresh shows 20, so
		// the first page holds 20 rows.
		assertEquals(20, coupons.coupons.size());
		RecyclerView list = ShopSteps.recycler(coupons);
		ShopSteps.scrollDown(list);
		ShopSteps.settle(coupons);
		// Scrolling to the end loads the remaining coupon: 20 + 1 = 21.
		assertEquals(21, coupons.coupons.size());

		list.getChildAt(0).performClick();
		// Tapping a coupon must not close the list.
		assertFalse(coupons.isFinishing());
	}
}
