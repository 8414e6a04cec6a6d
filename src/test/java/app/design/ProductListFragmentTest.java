/*
 * Robolectric tests of the works tab, a ProductListFragment2 whose pager holds ProductListFragment
 * tabs that the helpers find by tabIndex. The tests read package-visible fields such as designs,
 * topList, topLoaded and viewPager directly, and each starts from a reset, logged-out app. The
 * pull gesture is replaced by calling the refresh listener, and paging is triggered by scrolling
 * far past the end.
 */
package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.view.ui.activity.DesignerInfoActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;
import com.lanvinor.mtdesign.view.ui.activity.UserLoginActivity;
import com.lanvinor.mtdesign.view.ui.activity.WebViewActivity;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	@Before
	public void loggedOut() {
		AppDriver.resetApp();
	}

	static ProductListFragment2 works(HomeActivity home) {
		return (ProductListFragment2) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_TITLES[0]);
	}

	/**
	 * Returns null when no child fragment has that tabIndex, for example a tab the pager has not
	 * created yet.
	 */
	static ProductListFragment tab(HomeActivity home, int index) {
		for (Fragment f : works(home).getChildFragmentManager().getFragments()) {
			if (f instanceof ProductListFragment && ((ProductListFragment) f).tabIndex == index) {
				return (ProductListFragment) f;
			}
		}
		return null;
	}

	static boolean has(ProductListFragment tab, String designId) {
		for (Design d : tab.designs) {
			if (designId.equals(d.DesignId)) {
				return true;
			}
		}
		return false;
	}

	static RecyclerView list(ProductListFragment tab) {
		return (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
	}

	@Test
	public void worksTabShowsTheNewestWorksAndTheBanner() {
		String[] work = AppDriver.publishWork("最新设计师");
		HomeActivity home = HomeActivityTest.openHome();
		ProductListFragment newest = tab(home, 0);
		// Waits for both the new work and the banner, since either load may finish first.
		assertTrue(AppDriver.waitFor(() -> has(newest, work[1]) && newest.topLoaded, 5000));
		assertTrue(AppDriver.visibleTexts(home).contains("最新设计师"));
		assertEquals(2, newest.topList.size());
	}

	@Test
	public void pullReloadsTheFirstPageAndScrollingToTheEndAppendsTheNext() {
		String designer = AppDriver.publishWork("多产设计师")[0];
		// The designer already has one work from publishWork, and twenty more are added and
		// opened, so 21 exist. Loading exactly 20 shows that one page holds 20.
		for (int i = 0; i < 20; i++) {
			String id = AppDriver.field(AppDriver.post(AppDriver.backend().baseUrl() + "Works/Add", "UserId", designer, "GoodsId", "1",
					"color", "1", "build", "1", "posTypes[0]", "1"), "WorksId");
			AppDriver.post(AppDriver.backend().baseUrl() + "Works/SetWorkOpen", "UserId", designer, "workId", id, "isOpen", "1");
		}
		HomeActivity home = HomeActivityTest.openHome();
		ProductListFragment newest = tab(home, 0);
		assertTrue(AppDriver.waitFor(() -> newest.designs.size() == 20, 5000));
		String[] later = AppDriver.publishWork("后来设计师");
		// the layout's pull gesture ends in a view animation Robolectric does not draw; its listener is called as it would
		new ProductSwipeRefreshListener(newest).onRefresh();
		// After the reload the newer work shows up while the count stays 20, so the refresh
		// replaced the first page instead of adding to it.
		assertTrue(AppDriver.waitFor(() -> has(newest, later[1]), 5000));
		assertEquals(20, newest.designs.size());
		list(newest).scrollBy(0, 100000);
		// Scrolling to the end appends the next page and takes the count past 20.
		assertTrue(AppDriver.waitFor(() -> newest.designs.size() > 20, 5000));
	}

	@Test
	public void columnButtonSwitchesEveryTabBetweenOneAndTwoColumns() {
		HomeActivity home = HomeActivityTest.openHome();
		// One tap turns the first two tabs into two-span grids. A second tap gives them a non-grid
		// layout again.
		home.findViewById(R.id.iv_change_column_style).performClick();
		AppDriver.idle(100);
		for (int i = 0; i < 2; i++) {
			RecyclerView.LayoutManager lm = list(tab(home, i)).getLayoutManager();
			assertTrue(lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanCount() == 2);
		}
		home.findViewById(R.id.iv_change_column_style).performClick();
		AppDriver.idle(100);
		assertFalse(list(tab(home, 0)).getLayoutManager() instanceof GridLayoutManager);
		assertFalse(list(tab(home, 1)).getLayoutManager() instanceof GridLayoutManager);
	}

	@Test
	public void followedTabKeepsOneGridSpacingWhenItsTabsAreResumedAgain() {
		AppDriver.loginNewUser("follower");
		HomeActivity home = HomeActivityTest.openHome();
		works(home).viewPager.setCurrentItem(2);
		home.findViewById(R.id.iv_change_column_style).performClick();
		AppDriver.idle(100);
		// Resuming the tabs twice must not stack spacings: the followed tab's RecyclerView still
		// has exactly one item decoration, read from its private mItemDecorations list.
		works(home).resumeTabs();
		works(home).resumeTabs();
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(list(tab(home, 2)), "mItemDecorations")).size());
	}

	@Test
	public void followedTabAsksForLoginAndFallsBackToRecommended() {
		AppDriver.leaveLogin();
		HomeActivity home = HomeActivityTest.openHome();
		works(home).viewPager.setCurrentItem(2);
		AppDriver.idle(100);
		// Opening the followed tab while logged out starts the login screen. After another 600 ms
		// the pager is back on tab 1.
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		AppDriver.idle(600);
		assertEquals(1, works(home).viewPager.getCurrentItem());
	}

	@Test
	public void tappingAWorkAnAuthorOrTheBannerOpensItsScreen() {
		String[] work = AppDriver.publishWork("点开设计师");
		HomeActivity home = HomeActivityTest.openHome();
		ProductListFragment newest = tab(home, 0);
		assertTrue(AppDriver.waitFor(() -> has(newest, work[1]) && newest.topLoaded, 5000));
		// Adapter position 1 matches designs.get(0), so the adapter places one row ahead of the
		// designs.
		View row = list(newest).findViewHolderForAdapterPosition(1).itemView;
		Design first = newest.designs.get(0);
		row.findViewById(R.id.iv_product).performClick();
		assertEquals(DesignerProductDetailActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		// The work id is expected in ObjectSlots key 90, while the author's id travels as the
		// USER_ID extra.
		assertEquals(first.DesignId, ObjectSlots.take(90));
		row.findViewById(R.id.iv_designer_avatar).performClick();
		Intent profile = AppDriver.lastStarted();
		assertEquals(DesignerInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(first.UserId, profile.getStringExtra("USER_ID"));
		// Tapping the first banner image opens WebViewActivity with that entry's Url as TargetUrl.
		newest.bannerView.findViewById(R.id.ivIcon0).performClick();
		Intent web = AppDriver.lastStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(newest.topList.get(0).Url, web.getStringExtra("TargetUrl"));
	}
}
