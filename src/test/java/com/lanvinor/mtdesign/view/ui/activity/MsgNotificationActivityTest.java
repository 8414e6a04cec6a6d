/*
 * A Robolectric test for the notification screen. Fifteen paid orders from one buyer fill the
 * first page with order-paid notices. The test then checks that tapping a row starts nothing, that
 * scrolling loads one more notice, and that pull-to-refresh reloads after a further order is paid.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MsgNotificationActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	@Test
	public void noticesListPagesRefreshesAndATapDoesNothing() {
		String me = AppDriver.loginNewUser("buyer");
		Community.paidOrders(me, Community.work(Community.designer("卖家", "")), 15);
		final MsgNotificationActivity page = AppDriver.open(MsgNotificationActivity.class);
		// The screen is opened directly, so this wait covers both the finished request and the
		// first page of 15.
		assertTrue(AppDriver.waitFor(() -> page.request == null && page.notifications.size() == 15, 5000));
		assertEquals("通知", ((TextView) page.findViewById(R.id.tvTopTitle)).getText().toString());
		View first = Community.row(MyAttentionActivityTest.list(page), 0);
		assertEquals("订单已付款", ((TextView) first.findViewById(R.id.tv_msg_title)).getText().toString());
		// A tap on the row's relativeLayout1 starts no activity, so there is no next intent.
		first.findViewById(R.id.relativeLayout1).performClick();
		assertNull(shadowOf(page.getApplication()).getNextStartedActivity());
		Community.scrollDown(MyAttentionActivityTest.list(page));
		assertTrue(AppDriver.waitFor(() -> page.notifications.size() == 16 && page.adapter.getItemCount() == 16, 5000));
		// The sixteenth entry, index 15, is the oldest notice for the new user; its title is the
		// welcome text.
		assertEquals("欢迎加入", page.notifications.get(15).Title);
		Community.paidOrders(me, Community.work(Community.designer("另一个卖家", "")), 1);
		Community.pullDown(page.refreshLayout);
		// After the refresh, the wait expects notifications back at one page of 15 and the adapter
		// count at 16.
		assertTrue(AppDriver.waitFor(() -> page.notifications.size() == 15 && page.adapter.getItemCount() == 16, 5000));
	}
}
