/*
 * Robolectric tests for the received-likes screen. Sixteen new users each like one of the author's
 * works. The screen is then opened directly and the test waits for a first page of 15, newest
 * first. It checks paging on scroll, pull-to-refresh with a newer like, and the empty view for a
 * user with no likes.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MsgPraiseActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	@Test
	public void likesOnMyWorksListWithTimeAgoPagesAndRefreshes() {
		String me = AppDriver.loginNewUser("author");
		String work = Community.work(me);
		// Each like comes from a new user, giving 16 likes: one more than the first page of 15.
		for (int i = 1; i <= 16; i++) {
			Community.like(Community.user("点赞" + i), work);
		}
		final MsgPraiseActivity page = AppDriver.open(MsgPraiseActivity.class);
		assertTrue(AppDriver.waitFor(() -> page.request == null && page.praises.size() == 15, 5000));
		assertEquals("收到的赞", ((TextView) page.findViewById(R.id.tvTopTitle)).getText().toString());
		View first = Community.row(MyAttentionActivityTest.list(page), 0);
		// Newest first, so the sixteenth liker is row 0, and the fresh like shows the
		// relative-time text for a moment ago.
		assertEquals("点赞16", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
		assertEquals("刚刚", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
		Community.scrollDown(MyAttentionActivityTest.list(page));
		assertTrue(AppDriver.waitFor(() -> page.praises.size() == 16 && page.adapter.getItemCount() == 16, 5000));
		Community.like(Community.user("最新点赞"), work);
		Community.pullDown(page.refreshLayout);
		// The refresh reloads one page of 15, headed by the like added just before the pull.
		assertTrue(AppDriver.waitFor(() -> page.praises.size() == 15 && "最新点赞".equals(page.praises.get(0).UserNickName), 5000));
	}

	@Test
	public void noLikesShowsTheEmptyView() {
		AppDriver.loginNewUser("unliked");
		final MsgPraiseActivity page = AppDriver.open(MsgPraiseActivity.class);
		// Nothing waits on the request here, so the test polls the empty view itself.
		assertTrue(AppDriver.waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE, 5000));
	}
}
