/*
 * Robolectric tests for the follows list of a user, opened the way the app does it: from that
 * user's OtherUserActivity via rl_attention. The list helper returns any activity's recycler_view
 * and is also used by the other message and list tests. The tests cover paging of 20, refresh, the
 * empty view, follow/unfollow on a row, opening a followed designer, and the login gate.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	/** The follows list as the app opens it: from a user's profile, rl_attention. */
	static MyAttentionActivity openFollows(String userId) {
		// Recorded starts are cleared before the tap, so the next started activity is the one the
		// rl_attention click launches.
		OtherUserActivity profile = AppDriver.open(OtherUserActivity.class, new Intent().putExtra("USER_ID", userId));
		shadowOf(profile.getApplication()).clearNextStartedActivities();
		profile.findViewById(R.id.rl_attention).performClick();
		final MyAttentionActivity page = (MyAttentionActivity) AppDriver.openNext();
		// As on the other list screens, a cleared request is taken as loaded, and the short idle
		// lets rows bind.
		AppDriver.waitFor(() -> page.request == null, 5000);
		AppDriver.idle(100);
		return page;
	}

	static RecyclerView list(android.app.Activity page) {
		return (RecyclerView) page.findViewById(R.id.recycler_view);
	}

	@Test
	public void followsListPagesAndRefreshes() {
		String user = Community.user("爱关注的人");
		// Twenty-one follows: one page of 20 leaves exactly one for the scroll load.
		for (int i = 1; i <= 21; i++) {
			Community.follow(user, Community.user("被关注者" + i));
		}
		AppDriver.loginNewUser("viewer");
		final MyAttentionActivity page = openFollows(user);
		assertEquals("我的关注", ((android.widget.TextView) page.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals(20, page.adapter.getItemCount());
		// The newest follow, number 21, is expected among the visible texts of the first page.
		assertTrue(AppDriver.visibleTexts(page).contains("被关注者21"));
		Community.scrollDown(list(page));
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 21, 5000));
		// After a new follow, a refresh drops back to one page of 20 that includes the new
		// followee.
		Community.follow(user, Community.user("刚关注的人"));
		Community.pullDown(page.refreshLayout);
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 20 && AppDriver.visibleTexts(page).contains("刚关注的人"), 5000));
	}

	@Test
	public void userWithoutFollowsShowsTheEmptyView() {
		AppDriver.loginNewUser("viewer");
		// A user who follows nobody: the screen shows emptyView.
		MyAttentionActivity page = openFollows(Community.user("谁也不关注"));
		assertEquals(View.VISIBLE, page.emptyView.getVisibility());
	}

	@Test
	public void followAndUnfollowFlipTheRow() {
		String user = Community.user("他的关注");
		Community.follow(user, Community.user("共同关注对象"));
		AppDriver.loginNewUser("viewer");
		final MyAttentionActivity page = openFollows(user);
		// Tapping follow on another user's row swaps the row: iv_choose shows and tv_attention is
		// hidden. The row is looked up on each poll, since it may be rebound.
		Community.row(list(page), 0).findViewById(R.id.tv_attention).performClick();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = Community.row(list(page), 0);
				return row.findViewById(R.id.iv_choose).getVisibility() == View.VISIBLE
						&& row.findViewById(R.id.tv_attention).getVisibility() == View.GONE;
			}
		}, 5000));
		// Tapping iv_choose unfollows, and tv_attention shows again.
		Community.row(list(page), 0).findViewById(R.id.iv_choose).performClick();
		assertTrue(AppDriver.waitFor(() -> Community.row(list(page), 0).findViewById(R.id.tv_attention).getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void headOpensTheFollowedUsersProfile() {
		String user = Community.user("关注设计师的人");
		String designer = Community.designer("被关注的设计师", "");
		Community.follow(user, designer);
		AppDriver.loginNewUser("viewer");
		MyAttentionActivity page = openFollows(user);
		// The followee was created as a designer, so the head opens DesignerInfoActivity carrying
		// that id.
		Community.row(list(page), 0).findViewById(R.id.iv_head).performClick();
		Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(DesignerInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(designer, next.getStringExtra("USER_ID"));
	}

	@Test
	public void listNeedsALogin() {
		// Logged out, the rl_attention tap starts UserLoginActivity instead of the list.
		AppDriver.leaveLogin();
		OtherUserActivity profile = AppDriver.open(OtherUserActivity.class, new Intent().putExtra("USER_ID", Community.user("某人")));
		shadowOf(profile.getApplication()).clearNextStartedActivities();
		profile.findViewById(R.id.rl_attention).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(profile.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
