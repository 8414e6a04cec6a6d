/*
 * Checks the followed tab, pager index 2, for a logged-in user who follows one designer and not
 * another. Only the followed designer's work may load, and that designer's name must be visible.
 * The tab and list helpers come from ProductListFragmentTest.
 */
package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lanvinor.mtdesign.view.ui.activity.Community;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;

import start.AppDriver;

/** The works tab's pager (the logged-out fall-back is in ProductListFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class ProductListFragment2Test {

	@Test
	public void followedTabListsOnlyWorksOfFollowedDesignersWhenLoggedIn() {
		// This class has no @Before, so the reset happens at the start of the test.
		AppDriver.resetApp();
		String designer = Community.designer("我关注的设计师", "");
		String followed = Community.work(designer);
		String other = Community.work(Community.designer("没关注的设计师", ""));
		Community.follow(AppDriver.loginNewUser("follower"), designer);
		HomeActivity home = HomeActivityTest.openHome();
		// Switching to page 2 and idling 700 ms lets the pager settle. The following assert
		// confirms that a logged-in user is not sent back to page 1.
		ProductListFragmentTest.works(home).viewPager.setCurrentItem(2);
		AppDriver.idle(700);
		assertEquals(2, ProductListFragmentTest.works(home).viewPager.getCurrentItem());
		ProductListFragment tab = ProductListFragmentTest.tab(home, 2);
		assertTrue(AppDriver.waitFor(() -> ProductListFragmentTest.has(tab, followed), 5000));
		assertFalse(ProductListFragmentTest.has(tab, other));
		assertTrue(AppDriver.visibleTexts(home).contains("我关注的设计师"));
	}
}
