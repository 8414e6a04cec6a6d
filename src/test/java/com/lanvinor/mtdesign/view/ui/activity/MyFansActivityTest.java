/*
 * Robolectric tests for a user's fans list, opened from their OtherUserActivity via rl_fans, in
 * the same way openFollows does it for follows. The recycler is found with
 * MyAttentionActivityTest.list. The tests cover paging of 20 with refresh, following a fan back
 * and unfollowing, the head of one's own row, and the server message when following oneself.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	/** The fans list as the app opens it: from a user's profile, rl_fans. */
	static MyFansActivity openFans(String userId) {
		// Clearing recorded starts first means openNext gets the screen the rl_fans tap launches;
		// then the same wait for the cleared request and the short idle.
		OtherUserActivity profile = AppDriver.open(OtherUserActivity.class, new Intent().putExtra("USER_ID", userId));
		shadowOf(profile.getApplication()).clearNextStartedActivities();
		profile.findViewById(R.id.rl_fans).performClick();
		final MyFansActivity page = (MyFansActivity) AppDriver.openNext();
		AppDriver.waitFor(() -> page.request == null, 5000);
		AppDriver.idle(100);
		return page;
	}

	@Test
	public void fansListPagesAndRefreshes() {
		String star = Community.designer("粉丝很多", "");
		// Twenty-one fans, so the first page of 20 leaves one for the scroll load; the newest fan
		// is visible first.
		for (int i = 1; i <= 21; i++) {
			Community.follow(Community.user("粉丝" + i), star);
		}
		AppDriver.loginNewUser("viewer");
		final MyFansActivity page = openFans(star);
		assertEquals("我的粉丝", ((android.widget.TextView) page.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals(20, page.adapter.getItemCount());
		assertTrue(AppDriver.visibleTexts(page).contains("粉丝21"));
		Community.scrollDown(MyAttentionActivityTest.list(page));
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 21, 5000));
		Community.follow(Community.user("新粉丝"), star);
		// On this screen the refresh layout field is swipeRefreshLayout; after a new fan, the pull
		// drops the list back to 20 with that fan shown.
		Community.pullDown(page.swipeRefreshLayout);
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 20 && AppDriver.visibleTexts(page).contains("新粉丝"), 5000));
	}

	@Test
	public void followBackAndUnfollowFlipTheRow() {
		// Here the logged-in user is the followed one. Tapping tv_attention on the fan's row
		// follows back and shows iv_choose; tapping iv_choose undoes it.
		String me = AppDriver.loginNewUser("star");
		Community.follow(Community.user("我的粉丝甲"), me);
		final MyFansActivity page = openFans(me);
		Community.row(MyAttentionActivityTest.list(page), 0).findViewById(R.id.tv_attention).performClick();
		assertTrue(AppDriver.waitFor(() -> Community.row(MyAttentionActivityTest.list(page), 0).findViewById(R.id.iv_choose).getVisibility() == View.VISIBLE, 5000));
		Community.row(MyAttentionActivityTest.list(page), 0).findViewById(R.id.iv_choose).performClick();
		assertTrue(AppDriver.waitFor(() -> Community.row(MyAttentionActivityTest.list(page), 0).findViewById(R.id.tv_attention).getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void headOpensTheFansProfileAndFollowingOneselfShowsTheServerText() {
		String star = Community.designer("被我关注的设计师", "");
		// Logged in as the fan, so row 0 is the viewer. The head opens UserActivity rather than
		// another user's profile, still with the viewer's id as USER_ID.
		String me = AppDriver.loginNewUser("fan");
		Community.follow(me, star);
		MyFansActivity page = openFans(star);
		Community.row(MyAttentionActivityTest.list(page), 0).findViewById(R.id.iv_head).performClick();
		Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(me, next.getStringExtra("USER_ID"));
		// Following oneself is refused; the test waits up to 30000 ms for the toast to carry the
		// server's text.
		Community.row(MyAttentionActivityTest.list(page), 0).findViewById(R.id.tv_attention).performClick();
		assertTrue(AppDriver.waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()), 30000));
	}
}
