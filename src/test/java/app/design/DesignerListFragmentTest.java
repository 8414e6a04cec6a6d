/*
 * Robolectric tests of the designer tab. Each test starts from a reset, logged-out app and seeds
 * works through AppDriver. openDesigners then opens the tab from HomeActivity, and row fetches
 * laid-out rows of the fragment's RecyclerView so the tests can tap them. The tests read the
 * fragment's package-visible designers list and pendingRequest field directly.
 */
package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Designer;
import com.lanvinor.mtdesign.view.ui.activity.DesignerInfoActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class DesignerListFragmentTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	/**
	 * Because every test starts from resetApp, any login a test needs happens inside that test.
	 */
	@Before
	public void loggedOut() {
		AppDriver.resetApp();
	}

	/**
	 * Clicks the designer icon and finds the fragment under the second tab title. Then it waits up
	 * to 5 s for the first load, and fails the test if no designer arrives.
	 */
	static DesignerListFragment openDesigners() {
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.iv_designer).performClick();
		AppDriver.idle(100);
		DesignerListFragment list = (DesignerListFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_TITLES[1]);
		assertTrue(AppDriver.waitFor(() -> list.designers.size() > 0, 5000));
		return list;
	}

	/**
	 * The scroll comes first because findViewHolderForAdapterPosition returns null for a row that
	 * has not been laid out.
	 */
	static View row(DesignerListFragment list, int position) {
		RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
		recycler.scrollToPosition(position);
		AppDriver.idle(50);
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void designerTabListsFifteenAPageWithRefreshAndPaging() {
		// Sixteen works under sixteen names give one designer more than a 15-item page holds, so
		// the later scroll has a further page to fetch.
		for (int i = 0; i < 16; i++) {
			AppDriver.publishWork("设计师" + i);
		}
		DesignerListFragment list = openDesigners();
		assertEquals(15, list.designers.size());
		assertTrue(AppDriver.visibleTexts(list.getActivity()).contains(list.designers.get(0).DesignerUserNickname));
		// The refresh listener is called directly. Once pendingRequest clears, the count is 15
		// again rather than 30, so the refresh replaced the first page.
		new DesignerListRefreshListener(list).onRefresh();
		AppDriver.waitFor(() -> list.pendingRequest == null, 5000);
		assertEquals(15, list.designers.size());
		((RecyclerView) list.getView().findViewById(R.id.recycler_view)).scrollBy(0, 100000);
		// The very large scroll above reaches the end of the list, which has to load page two and
		// take the count past 15.
		assertTrue(AppDriver.waitFor(() -> list.designers.size() > 15, 5000));
	}

	@Test
	public void tappingADesignerOrOneOfTheirWorksOpensIt() {
		AppDriver.publishWork("有作品的设计师");
		DesignerListFragment list = openDesigners();
		Designer first = list.designers.get(0);
		row(list, 0).performClick();
		Intent profile = AppDriver.lastStarted();
		assertEquals(DesignerInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(first.DesignerUserId, profile.getStringExtra("USER_ID"));
		int withWork = 0;
		// Skips designers with a null or empty Images list to find the first row that has a work
		// image to tap.
		while (list.designers.get(withWork).Images == null || list.designers.get(withWork).Images.isEmpty()) {
			withWork++;
		}
		ViewGroup images = (ViewGroup) row(list, withWork).findViewById(R.id.ll_designer_list);
		images.getChildAt(0).performClick();
		assertEquals(DesignerProductDetailActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		// The tapped design's id is expected in ObjectSlots key 90, not as an intent extra.
		assertEquals(list.designers.get(withWork).Images.get(0).DesignId, ObjectSlots.take(90));
	}

	@Test
	public void followButtonFollowsTheDesigner() {
		AppDriver.publishWork("被关注设计师");
		AppDriver.loginNewUser("fan");
		DesignerListFragment list = openDesigners();
		ViewGroup follow = (ViewGroup) row(list, 0).findViewById(R.id.fl_attention);
		// Before following, child 0 of the follow frame is visible. After following, child 1 shows
		// and child 0 is GONE.
		assertEquals(View.VISIBLE, follow.getChildAt(0).getVisibility());
		follow.performClick();
		assertTrue(AppDriver.waitFor(() -> list.designers.get(0).Subscribe, 5000));
		// The row is fetched again so the visibility checks read the view as bound after Subscribe
		// changed.
		follow = (ViewGroup) row(list, 0).findViewById(R.id.fl_attention);
		assertEquals(View.VISIBLE, follow.getChildAt(1).getVisibility());
		assertEquals(View.GONE, follow.getChildAt(0).getVisibility());
	}

	@Test
	public void followWhileLoggedOutShowsTheServerError() {
		AppDriver.publishWork("被关注设计师");
		DesignerListFragment list = openDesigners();
		row(list, 0).findViewById(R.id.fl_attention).performClick();
		// Logged out, the follow request fails and the server's message appears as a toast, while
		// Subscribe stays false.
		assertTrue(AppDriver.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(false, list.designers.get(0).Subscribe);
	}
}
