/*
 * Robolectric tests for a work's comment list. openComments puts the work id into ObjectSlots slot
 * 90 before opening the screen, then waits for the request to clear and idles. The tests check the
 * title count, a first page of 20 with newest first, paging, refresh, the empty state, the
 * portrait link, and that the screen finishes with no work id or on close.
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

import com.lanvinor.mtdesign.R;

import app.util.ObjectSlots;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ProductCommentListActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	static ProductCommentListActivity openComments(String workId) {
		// The screen reads the work id from this slot; the last test shows it finishes at once
		// when the slot is empty.
		ObjectSlots.put(90, workId);
		final ProductCommentListActivity page = AppDriver.open(ProductCommentListActivity.class);
		AppDriver.waitFor(() -> page.request == null, 5000);
		AppDriver.idle(100);
		return page;
	}

	@Test
	public void listShowsCountCommentsPagesAndRefreshes() {
		String designer = Community.designer("评论区设计师", "");
		String work = Community.work(designer);
		String reader = Community.user("老读者");
		// Twenty-one comments: the title counts all 21 while the first page holds 20, newest
		// first, so comments 21 and 20 are visible.
		for (int i = 1; i <= 21; i++) {
			Community.comment(reader, work, "第" + i + "条");
		}
		final ProductCommentListActivity page = openComments(work);
		assertEquals("21条评论", page.titleView.getText().toString());
		assertEquals(20, page.adapter.getItemCount());
		assertTrue(AppDriver.visibleTexts(page).contains("第21条") && AppDriver.visibleTexts(page).contains("第20条"));
		Community.scrollDown((android.support.v7.widget.RecyclerView) page.findViewById(R.id.recycler_view));
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 21, 5000));
		Community.comment(reader, work, "刷新后的新评论");
		Community.pullDown(page.swipeRefreshLayout);
		// After one more comment, a refresh updates the title to 22 and reloads one page of 20,
		// with the new comment at row 0.
		assertTrue(AppDriver.waitFor(() -> "22条评论".equals(page.titleView.getText().toString()) && page.adapter.getItemCount() == 20, 5000));
		assertEquals("刷新后的新评论", ((android.widget.TextView) Community.row(
				(android.support.v7.widget.RecyclerView) page.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_commment_content)).getText().toString());
	}

	@Test
	public void workWithoutCommentsShowsTheEmptyText() {
		ProductCommentListActivity page = openComments(Community.work(Community.designer("冷门设计师", "")));
		// With no comments, the title shows zero, emptyView shows and swipeRefreshLayout is
		// hidden.
		assertEquals("0条评论", page.titleView.getText().toString());
		assertEquals(View.VISIBLE, page.emptyView.getVisibility());
		assertEquals(View.GONE, page.swipeRefreshLayout.getVisibility());
	}

	@Test
	public void portraitOpensTheCommenterProfile() {
		String work = Community.work(Community.designer("被评设计师", ""));
		String reader = Community.user("爱评论的人");
		Community.comment(reader, work, "赞");
		ProductCommentListActivity page = openComments(work);
		Community.row((android.support.v7.widget.RecyclerView) page.findViewById(R.id.recycler_view), 0)
				.findViewById(R.id.iv_comment_portrait).performClick();
		// The commenter's portrait opens OtherUserActivity with the commenter's id as USER_ID.
		Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(OtherUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(reader, next.getStringExtra("USER_ID"));
	}

	@Test
	public void missingWorksIdAndCloseLeaveTheScreen() {
		// Empties slot 90 so the open has no work id; the screen finishes at once.
		ObjectSlots.take(90);
		assertTrue(AppDriver.open(ProductCommentListActivity.class).isFinishing());
		ProductCommentListActivity page = openComments(Community.work(Community.designer("关闭设计师", "")));
		// ivClose finishes the screen.
		page.findViewById(R.id.ivClose).performClick();
		assertTrue(page.isFinishing());
	}
}
