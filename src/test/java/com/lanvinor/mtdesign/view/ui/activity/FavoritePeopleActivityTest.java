/*
 * Robolectric tests for the screen that lists who liked one work. Each test first builds likers,
 * follows or designers through Community helpers, then opens the screen with openLikers.
 * openLikers waits for the screen's first request to clear, so later assertions see loaded rows.
 * The tests cover paging and pull-to-refresh, the empty view, the follow toggle, the logged-out
 * follow path and the avatar tap. setUp resets the app before each test, so the tests share no
 * state.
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
import android.widget.FrameLayout;

import com.lanvinor.mtdesign.R;

import app.util.ObjectSlots;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class FavoritePeopleActivityTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
	}

	/**
	 * Puts the work id in slot 90 before opening, since the screen is opened bare with no intent
	 * extras. Waits up to 5000 ms for pendingRequest to return to null, then idles 100 ms so the
	 * loaded rows are bound before callers read them.
	 */
	static FavoritePeopleActivity openLikers(String workId) {
		ObjectSlots.put(90, workId);
		final FavoritePeopleActivity page = AppDriver.open(FavoritePeopleActivity.class);
		AppDriver.waitFor(() -> page.pendingRequest == null, 5000);
		AppDriver.idle(100);
		return page;
	}

	private static RecyclerView list(FavoritePeopleActivity page) {
		return (RecyclerView) page.findViewById(R.id.recycler_view);
	}

	@Test
	public void likersListPagesAndRefreshes() {
		String work = Community.work(Community.designer("受欢迎设计师", ""));
		for (int i = 1; i <= 21; i++) {
			Community.like(Community.user("喜欢者" + i), work);
		}
		final FavoritePeopleActivity page = openLikers(work);
		assertEquals("喜欢的人", ((android.widget.TextView) page.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals(20, page.adapter.getItemCount());
		// Liker 21 is on the first page of 20, so the list does not start with the oldest like.
		assertTrue(AppDriver.visibleTexts(page).contains("喜欢者21"));
		assertTrue(AppDriver.visibleTexts(page).contains("关注"));
		Community.scrollDown(list(page));
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 21, 5000));
		Community.like(Community.user("新来的喜欢者"), work);
		Community.pullDown(page.refreshLayout);
		assertTrue(AppDriver.waitFor(() -> page.adapter.getItemCount() == 20 && AppDriver.visibleTexts(page).contains("新来的喜欢者"), 5000));
	}

	@Test
	public void workWithoutLikersShowsTheEmptyView() {
		FavoritePeopleActivity page = openLikers(Community.work(Community.designer("无人喜欢", "")));
		assertEquals(View.VISIBLE, page.emptyView.getVisibility());
	}

	@Test
	public void followButtonFlipsForALiker() {
		String work = Community.work(Community.designer("设计师乙", ""));
		Community.like(Community.user("被关注的喜欢者"), work);
		AppDriver.loginNewUser("follower");
		final FavoritePeopleActivity page = openLikers(work);
		// The follow control is a FrameLayout with two children. Child 0 shows before following
		// and child 1 shows after.
		final FrameLayout button = (FrameLayout) Community.row(list(page), 0).findViewById(R.id.fl_attention);
		button.performClick();
		// The row is looked up again on each poll instead of reusing button, so a row the adapter
		// has rebound after the click is still read.
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				FrameLayout b = (FrameLayout) Community.row(list(page), 0).findViewById(R.id.fl_attention);
				return b.getChildAt(1).getVisibility() == View.VISIBLE && b.getChildAt(0).getVisibility() == View.GONE;
			}
		}, 5000));
		// A second tap on the same row undoes the follow, and child 0 becomes visible again.
		Community.row(list(page), 0).findViewById(R.id.fl_attention).performClick();
		assertTrue(AppDriver.waitFor(() -> ((FrameLayout) Community.row(list(page), 0).findViewById(R.id.fl_attention)).getChildAt(0).getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void followWhenLoggedOutOpensLogin() {
		AppDriver.leaveLogin();
		String work = Community.work(Community.designer("设计师丙", ""));
		Community.like(Community.user("某喜欢者"), work);
		FavoritePeopleActivity page = openLikers(work);
		// Clears activities already queued on the application. The next started activity can then
		// only come from the follow tap.
		shadowOf(page.getApplication()).clearNextStartedActivities();
		Community.row(list(page), 0).findViewById(R.id.fl_attention).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headOpensTheLikerProfile() {
		String work = Community.work(Community.designer("设计师丁", ""));
		String liker = Community.designer("也是设计师的喜欢者", "");
		Community.like(liker, work);
		FavoritePeopleActivity page = openLikers(work);
		Community.row(list(page), 0).findViewById(R.id.iv_head).performClick();
		Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(DesignerInfoActivity.class.getName(), next.getComponent().getClassName());
		// The profile is opened for the liker's own id, passed as the USER_ID extra.
		assertEquals(liker, next.getStringExtra("USER_ID"));
	}
}
