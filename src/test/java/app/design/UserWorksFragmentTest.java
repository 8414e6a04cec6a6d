/*
 * Robolectric tests for the works and collections pages of another user's profile. openProfile
 * starts the profile screen with a USER_ID extra and waits for page 0's first load. showTab moves
 * the view pager to a page and waits for that page's load. tab and item find the page fragment and
 * one of its rows. Tests build users, works and likes through Community before opening the
 * profile.
 */
package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.Community;
import com.lanvinor.mtdesign.view.ui.activity.DesignDescActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;
import com.lanvinor.mtdesign.view.ui.activity.OtherUserActivity;

import start.AppDriver;

/** The works / collections tabs of another user's profile (OtherUserActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserWorksFragmentTest {

	@Before
	public void setUp() {
		AppDriver.resetApp();
		HomeActivityTest.openHome();
	}

	/**
	 * Waits until page 0 exists and its request field is null, meaning the first load finished.
	 * The waitFor result is ignored.
	 */
	static OtherUserActivity openProfile(String userId) {
		OtherUserActivity page = AppDriver.open(OtherUserActivity.class, new Intent().putExtra("USER_ID", userId));
		AppDriver.waitFor(() -> tab(page, 0) != null && tab(page, 0).request == null, 5000);
		return page;
	}

	/**
	 * Unlike UserFragmentTest.tab, these pages sit directly in the activity's support fragment
	 * manager, matched by tabIndex. It returns null if that page has not been created.
	 */
	static UserWorksFragment tab(OtherUserActivity page, int index) {
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof UserWorksFragment && ((UserWorksFragment) f).tabIndex == index) {
				return (UserWorksFragment) f;
			}
		}
		return null;
	}

	/**
	 * Selects the page and idles 100 ms so the pager can create it. It then polls until the page
	 * exists and has no pending request. Each poll looks the fragment up again, since it may not
	 * exist yet.
	 */
	static UserWorksFragment showTab(OtherUserActivity page, int index) {
		((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(index);
		AppDriver.idle(100);
		AppDriver.waitFor(() -> tab(page, index) != null && tab(page, index).request == null, 5000);
		return tab(page, index);
	}

	/**
	 * Delegates row lookup to Community.row on the page's recycler view.
	 */
	static View item(UserWorksFragment tab, int position) {
		return Community.row((RecyclerView) tab.getView().findViewById(R.id.recyclerView), position);
	}

	@Test
	public void worksTabPagesAndCollectionsTabListsLikedWorks() {
		String user = Community.user("爱设计的普通人");
		// 21 works: the first load lists 20, and one scroll fetches the 21st.
		for (int i = 0; i < 21; i++) {
			Community.work(user);
		}
		String liked = Community.work(Community.designer("被收藏的设计师", ""));
		Community.like(user, liked);
		OtherUserActivity page = openProfile(user);
		UserWorksFragment works = tab(page, 0);
		assertEquals(20, works.worksList.size());
		// After the first page, the adapter shows 21 items for 20 works, so it adds one item
		// beyond the list. After the 21st work loads, both counts are 21, so that extra item is no
		// longer there.
		assertEquals(21, works.adapter.getItemCount());
		Community.scrollDown((RecyclerView) works.getView().findViewById(R.id.recyclerView));
		assertTrue(AppDriver.waitFor(() -> works.worksList.size() == 21 && works.adapter.getItemCount() == 21, 5000));
		UserWorksFragment collect = showTab(page, 1);
		assertEquals(1, collect.worksList.size());
		assertEquals(liked, collect.worksList.get(0).WorksId);
	}

	@Test
	public void emptyTabsShowTheirTextsAndTheEmptyWorksViewOffersGoodsTypes() {
		OtherUserActivity page = openProfile(Community.user("什么都没有"));
		TextView empty = (TextView) tab(page, 0).getView().findViewById(R.id.empty_data);
		assertEquals(page.getString(R.string.no_design_product), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
		// On the empty works page, clicking the empty text opens the goods-type popup. Its
		// tvDynamicTag must show some text.
		empty.performClick();
		AppDriver.idle(200);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(((TextView) popup.getContentView().findViewById(R.id.tvDynamicTag)).getText().length() > 0);
		UserWorksFragment collect = showTab(page, 1);
		TextView emptyCollect = (TextView) collect.getView().findViewById(R.id.empty_data);
		assertEquals(page.getString(R.string.no_collect_product), emptyCollect.getText().toString());
		assertEquals(View.VISIBLE, emptyCollect.getVisibility());
	}

	@Test
	public void tappingAWorkOpensItsEditorOrItsDetail() {
		String user = Community.user("作品主人");
		Community.work(user);
		String designerWork = Community.work(Community.designer("设计师作品", ""));
		Community.like(user, designerWork);
		OtherUserActivity page = openProfile(user);
		// The user's own work opens DesignDescActivity and leaves an object in slot 10. The
		// collected designer work opens DesignerProductDetailActivity, with its id in slot 90.
		item(tab(page, 0), 0).findViewById(R.id.iv_product).performClick();
		assertEquals(DesignDescActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		assertTrue(ObjectSlots.take(10) != null);
		UserWorksFragment collect = showTab(page, 1);
		item(collect, 0).findViewById(R.id.iv_product).performClick();
		assertEquals(DesignerProductDetailActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		assertEquals(designerWork, ObjectSlots.take(90));
	}
}
