/*
 * Drives the designer profile screen under Robolectric. Each test seeds designers, works and
 * follows through Community, opens the screen with a USER_ID extra through openDesigner, and then
 * checks several things: the header texts, paging of the works grid, follow toggling, and which
 * screens a click starts. openDesigner waits until three things hold: no request is in flight, the
 * adapter's followState is zero or more, and the header name is filled. Assertions that follow
 * therefore see a loaded page.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvinor.mtdesign.R;

import app.util.ObjectSlots;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class DesignerInfoActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	static DesignerInfoActivity openDesigner(String id) {
		final DesignerInfoActivity page = AppDriver.open(DesignerInfoActivity.class, new Intent().putExtra("USER_ID", id));
		// The wait's result is not asserted. If the page is not ready within 5 seconds it is
		// returned anyway, and the caller's own checks fail instead. While followState is
		// negative, the page counts as not yet loaded.
		AppDriver.waitFor(() -> page.requestHandle == null && page.designAdapter.followState >= 0 && ((android.widget.TextView) page.designAdapter.headerHolder.itemView.findViewById(R.id.tv_name)).length() > 0, 5000);
		return page;
	}

	@Test
	public void headerShowsNameCountsIntroAndFollowButton() {
		// One work and one follower give the header the counts of 1 and 1 that are checked below.
		String designer = Community.designer("设计师阿青", "专注极简线条");
		Community.work(designer);
		Community.follow(Community.user("粉丝一号"), designer);
		DesignerInfoActivity page = openDesigner(designer);
		java.util.List<String> texts = AppDriver.visibleTexts(page);
		assertTrue(texts.toString(), texts.contains("设计师阿青"));
		// The two spaces on each side of the bar are part of the expected text, so the header
		// format must match exactly.
		assertTrue(texts.toString(), texts.contains("作品：1  |  粉丝：1"));
		assertTrue(texts.toString(), texts.contains("专注极简线条"));
		assertTrue(texts.toString(), texts.contains("关注"));
	}

	@Test
	public void worksGridLoadsMorePagesOnScroll() {
		String designer = Community.designer("多产设计师", "");
		// 21 works is one more than the 20 the first load is expected to show, so a second page is
		// needed for the last one.
		for (int i = 0; i < 21; i++) {
			Community.work(designer);
		}
		final DesignerInfoActivity page = openDesigner(designer);
		// Expected counts add non-work items to the works: 20 + 2 before scrolling, and 21 + 1
		// once the remaining work has loaded.
		assertEquals(20 + 2, page.designAdapter.getItemCount());
		AppDriver.idle(300);
		// A scroll far larger than the content lands on the end of the grid, whatever the row
		// height.
		page.recyclerView.scrollBy(0, 100000);
		assertTrue(AppDriver.waitFor(() -> page.designAdapter.getItemCount() == 21 + 1, 5000));
	}

	@Test
	public void followButtonFollowsAndUnfollowsTheDesigner() {
		String designer = Community.designer("可关注设计师", "");
		// A fresh login makes the follow click go to the server instead of opening login.
		AppDriver.loginNewUser("fan");
		final DesignerInfoActivity page = openDesigner(designer);
		final View header = page.designAdapter.headerHolder.itemView;
		header.findViewById(R.id.fr_focus).performClick();
		assertTrue(AppDriver.waitFor(() -> header.findViewById(R.id.tv_has_been_attention).getVisibility() == View.VISIBLE && header.findViewById(R.id.tv_attention).getVisibility() == View.GONE, 5000));
		// Reopening the page reads the counts again, so a follower count of 1 shows the follow was
		// stored. The header in use below still belongs to the first page.
		assertTrue(AppDriver.visibleTexts(openDesigner(designer)).contains("作品：0  |  粉丝：1"));
		header.findViewById(R.id.fr_focus).performClick();
		assertTrue(AppDriver.waitFor(() -> header.findViewById(R.id.tv_attention).getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void aFollowThatTheServerRefusesIsTurnedBack() {
		// The logged-in user registers as a designer and then follows their own page. The test
		// expects the server to refuse this, leaving followState back at 0 once the request ends.
		String me = AppDriver.loginNewUser("self");
		AppDriver.post(AppDriver.backend().baseUrl() + "Designer/Register", "UserId", me, "DName", "自己", "mail", "d@example.com", "phoneNumber", "13800000000");
		final DesignerInfoActivity page = openDesigner(me);
		page.designAdapter.headerHolder.itemView.findViewById(R.id.fr_focus).performClick();
		assertTrue(AppDriver.waitFor(() -> page.requestHandle == null, 5000));
		assertEquals(0, page.designAdapter.followState);
	}

	@Test
	public void followWhenLoggedOutOpensLogin() {
		AppDriver.leaveLogin();
		DesignerInfoActivity page = openDesigner(Community.designer("未登录看的设计师", ""));
		// Drops the activities started while opening, so the next one read is the one the follow
		// click caused.
		shadowOf(page.getApplication()).clearNextStartedActivities();
		page.designAdapter.headerHolder.itemView.findViewById(R.id.fr_focus).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingAWorkOpensItsDetail() {
		String designer = Community.designer("作品设计师", "");
		String work = Community.work(designer);
		DesignerInfoActivity page = openDesigner(designer);
		AppDriver.idle(300);
		RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(1);
		holder.itemView.findViewById(R.id.ll_item_product).performClick();
		Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(DesignerProductDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen gets its work id through ObjectSlots slot 90, not through the intent.
		assertEquals(work, ObjectSlots.take(90));
	}

	@Test
	public void shareOpensTheShareScreenWithThePageSnapshot() {
		DesignerInfoActivity page = openDesigner(Community.designer("分享设计师", ""));
		page.findViewById(R.id.ivTopRightImg).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		// Only the existence of a non-empty snapshot file at the passed path is checked.
		assertTrue(new java.io.File(next.getStringExtra("share_image_path")).length() > 0);
		assertEquals(page.getString(R.string.share_designer_info), next.getStringExtra("share_content"));
	}
}
