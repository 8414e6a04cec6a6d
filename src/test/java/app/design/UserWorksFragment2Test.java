/*
 * Robolectric tests for the works page inside the home screen's personal tab. Paging and logout
 * clearing are checked in one test, and the add-design card in the other. Each test resets the
 * app, logs in a new user and opens home. Works are then created with Community.work, and the page
 * is reached through myWorks, which reuses UserFragmentTest.tab and UserFragmentTest.item.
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

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.Community;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;
import com.lanvinor.mtdesign.view.ui.activity.SettingActivity;

import start.AppDriver;

/** My works / collections tabs in the personal tab of Home (UserFragment). */
@RunWith(RobolectricTestRunner.class)
public class UserWorksFragment2Test {

	private HomeActivity home;
	private String me;

	@Before
	public void setUp() {
		AppDriver.resetApp();
		me = AppDriver.loginNewUser("mine");
		home = HomeActivityTest.openHome();
	}

	/**
	 * Opens the personal tab and takes works page 0. It waits until no request is pending and at
	 * least one work is listed. The waitFor result is ignored, so a timeout shows up as a failing
	 * assertion in the caller.
	 */
	private UserWorksFragment2 myWorks() {
		home.findViewById(R.id.iv_personal).performClick();
		AppDriver.idle(100);
		UserFragment mine = (UserFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_TITLES[3]);
		UserWorksFragment2 works = UserFragmentTest.tab(mine, 0);
		AppDriver.waitFor(() -> works.request == null && works.worksList.size() > 0, 5000);
		return works;
	}

	@Test
	public void myWorksPageOnScrollAndAreClearedOnLogout() {
		// Creates 21 works, one more than the 20 the first load returns. One scroll should then
		// load exactly the 21st.
		for (int i = 0; i < 21; i++) {
			Community.work(me);
		}
		UserWorksFragment2 works = myWorks();
		assertEquals(20, works.worksList.size());
		Community.scrollDown((RecyclerView) works.getView().findViewById(R.id.recyclerView));
		assertTrue(AppDriver.waitFor(() -> works.worksList.size() == 21, 5000));
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		// The ids_cancel button in settings logs out. The works list of the still-open fragment is
		// expected to be emptied.
		settings.findViewById(R.id.ids_cancel).performClick();
		AppDriver.idle(200);
		assertEquals(0, works.worksList.size());
	}

	@Test
	public void addDesignCardOffersGoodsTypes() {
		Community.work(me);
		UserWorksFragment2 works = myWorks();
		// With a single work, adapter position 1 is the add-design card that follows the works.
		// Clicking its cv_add_design view opens the goods-type popup.
		UserFragmentTest.item(works, 1).findViewById(R.id.cv_add_design).performClick();
		AppDriver.idle(200);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView().findViewById(R.id.tvDynamicTag) != null);
	}
}
