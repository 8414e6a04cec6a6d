/*
 * Robolectric tests for the comment message screen, opened with no extras. Each test resets the
 * app and seeds users, works, comments and likes through Community. It then opens the screen with
 * openComments, which waits for page.request to clear and idles so rows get bound. The tests check
 * the first page, loading more on scroll, pull-to-refresh, the empty view, and where the commenter
 * and liker avatars lead.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MsgCommentActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	/** The screen as the message tab's ly_msg_comment opens it (no extras). */
	static MsgCommentActivity openComments() {
		// The result of waitFor isn't asserted; a cleared request is taken as the load being done,
		// and the 100 ms idle lets the adapter bind rows before the caller reads them.
		final MsgCommentActivity page = AppDriver.open(MsgCommentActivity.class);
		AppDriver.waitFor(() -> page.request == null, 5000);
		AppDriver.idle(100);
		return page;
	}

	@Test
	public void commentsOnMyWorksListWithTimeAgoPagesAndRefreshes() {
		String me = AppDriver.loginNewUser("author");
		String work = Community.work(me);
		String reader = Community.user("常来评论");
		// Sixteen comments come from another user, then one from the author on the work. The
		// author's own comment is expected to stay out of the list.
		for (int i = 1; i <= 16; i++) {
			Community.comment(reader, work, "评论" + i);
		}
		Community.comment(me, work, "自己的评论不算");
		final MsgCommentActivity page = openComments();
		assertEquals("评论", ((TextView) page.findViewById(R.id.tvTopTitle)).getText().toString());
		// The first page holds 15 entries, newest first, so comment 16 is row 0 and comment 1 is
		// left for the next page.
		assertEquals(15, page.comments.size());
		View first = Community.row(MyAttentionActivityTest.list(page), 0);
		assertEquals("评论16", ((TextView) first.findViewById(R.id.tv_comment_content)).getText().toString());
		assertEquals("刚刚", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("常来评论", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
		Community.scrollDown(MyAttentionActivityTest.list(page));
		// Scrolling loads the second page, and both the data list and the adapter reach 16. The
		// author's own comment is not among them.
		assertTrue(AppDriver.waitFor(() -> page.comments.size() == 16 && page.adapter.getItemCount() == 16, 5000));
		// A refresh replaces the list with a fresh first page of 15, with the newest comment at
		// index 0.
		Community.comment(reader, work, "又一条");
		Community.pullDown(page.refreshLayout);
		assertTrue(AppDriver.waitFor(() -> page.comments.size() == 15 && "又一条".equals(page.comments.get(0).CContent), 5000));
	}

	@Test
	public void noCommentsShowsTheEmptyView() {
		AppDriver.loginNewUser("quiet");
		assertEquals(View.VISIBLE, openComments().emptyView.getVisibility());
	}

	@Test
	public void avatarsOpenTheCommenterAndTheLikerProfiles() {
		String me = AppDriver.loginNewUser("author");
		String work = Community.work(me);
		String reader = Community.user("评论的人");
		String fan = Community.designer("点赞的设计师", "");
		Community.comment(reader, work, "好");
		Community.like(fan, work);
		MsgCommentActivity comments = openComments();
		Community.row(MyAttentionActivityTest.list(comments), 0).findViewById(R.id.ivAvatar).performClick();
		// Robolectric records started intents; the commenter, a plain user, opens
		// OtherUserActivity with their id as USER_ID.
		Intent next = shadowOf(comments.getApplication()).getNextStartedActivity();
		assertEquals(OtherUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(reader, next.getStringExtra("USER_ID"));
		// The praise screen is opened directly. The liker was created as a designer, so their
		// avatar opens DesignerInfoActivity instead.
		final MsgPraiseActivity praises = AppDriver.open(MsgPraiseActivity.class);
		AppDriver.waitFor(() -> praises.request == null, 5000);
		Community.row(MyAttentionActivityTest.list(praises), 0).findViewById(R.id.ivAvatar).performClick();
		next = shadowOf(praises.getApplication()).getNextStartedActivity();
		assertEquals(DesignerInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(fan, next.getStringExtra("USER_ID"));
	}
}
