/*
 * Robolectric tests for the home screen's personal tab. They run against the backend that
 * AppDriver exposes. Each test starts from a reset app with a freshly logged-in user and opens the
 * tab through openMine. It then changes backend data or clicks views, and polls the fragment's
 * fields or views until the asynchronous loads land. The static helpers tab, item and clickText
 * are shared with UserWorksFragment2Test. After every test, settle hands cleanup to AppDriver.
 */
package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.AccountCouponActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignDescActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;
import com.lanvinor.mtdesign.view.ui.activity.MyAttentionActivity;
import com.lanvinor.mtdesign.view.ui.activity.MyFansActivity;
import com.lanvinor.mtdesign.view.ui.activity.SettingActivity;
import com.lanvinor.mtdesign.view.ui.activity.ShopCartActivity;
import com.lanvinor.mtdesign.view.ui.activity.ShopOrdersListActivity;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

	/**
	 * JUnit runs this after each test, even a failing one, so AppDriver.settle always gets its
	 * turn before the next test's reset.
	 */
	@After
	public void settle() {
		AppDriver.settle();
	}

	/**
	 * Read once per test instance. Endpoint paths such as "Works/Add" or "User/UserFollow" are
	 * appended to it directly, so it is expected to end where a path can follow.
	 */
	private final String base = AppDriver.backend().baseUrl();
	private HomeActivity home;
	/**
	 * The id returned by loginNewUser. Tests post works under it and compare it with the USER_ID
	 * extras passed to other screens.
	 */
	private String me;

	@Before
	public void loggedIn() {
		// The steps run in order: reset, then login, then open home. The home activity is
		// therefore created after the new user's login.
		AppDriver.resetApp();
		me = AppDriver.loginNewUser("mine");
		home = HomeActivityTest.openHome();
	}

	/**
	 * Clicks the personal icon and idles 100 ms so the tab switch takes effect. It then finds the
	 * fragment tagged with the fourth tab title (index 3). The lookup yields null if nothing is
	 * under that tag, and the cast throws if a different fragment type is.
	 */
	private UserFragment openMine() {
		home.findViewById(R.id.iv_personal).performClick();
		AppDriver.idle(100);
		return (UserFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_TITLES[3]);
	}

	/**
	 * Scans the user fragment's child fragments for the works page whose index matches. Index 0
	 * holds the user's works and index 1 the collected ones. It returns null for a page the view
	 * pager has not yet created, for example index 1 before setCurrentItem(1) and an idle.
	 */
	static UserWorksFragment2 tab(UserFragment mine, int index) {
		for (Fragment f : mine.getChildFragmentManager().getFragments()) {
			if (f instanceof UserWorksFragment2 && ((UserWorksFragment2) f).index == index) {
				return (UserWorksFragment2) f;
			}
		}
		return null;
	}

	/**
	 * Idles 50 ms first so the recycler can lay out its rows. findViewHolderForAdapterPosition
	 * gives null for a position that is not bound, so a missing row surfaces here as a
	 * NullPointerException rather than as an assertion.
	 */
	static View item(UserWorksFragment2 tab, int position) {
		AppDriver.idle(50);
		RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Depth-first walk of the view tree. It does not stop at the first match, so every TextView
	 * whose whole text equals text is clicked. Views that are neither TextViews nor ViewGroups are
	 * skipped.
	 */
	public static void clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/**
	 * Creates a work straight through the backend's Works/Add endpoint with fixed form fields,
	 * bypassing the UI. It returns the WorksId field of the response.
	 */
	private String addWork(String userId) {
		return AppDriver.field(AppDriver.post(base + "Works/Add", "UserId", userId, "GoodsId", "1", "color", "1", "build", "1",
				"posTypes[0]", "1"), "WorksId");
	}

	@Test
	public void personalTabShowsTheUserCentre() {
		String fan = AppDriver.registerUser(AppDriver.uniqueName("fan"), "123456");
		// A second user follows me. The expected counts are then 1 fan and 0 follows.
		AppDriver.post(base + "User/UserFollow", "UserId", fan, "followUserId", me, "isFollow", "true");
		UserFragment mine = openMine();
		// The counts arrive asynchronously, so this polls for up to 5000 ms rather than reading
		// once.
		assertTrue(AppDriver.waitFor(() -> "1".equals(mine.fansCountView.getText().toString()), 5000));
		assertTrue(AppDriver.visibleTexts(home).contains(UserSession.getInstance().getNickname()));
		assertEquals("0", mine.attentionCountView.getText().toString());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		UserFragment mine = openMine();
		String oldHead = UserSession.getInstance().getHeadUrl();
		home.findViewById(R.id.ivAvatar).performClick();
		// Clicks the first entry of picture_opt in the popup. The next assertion shows this entry
		// starts an ACTION_PICK gallery request.
		clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				home.getResources().getStringArray(R.array.picture_opt)[0]);
		ShadowActivity screen = shadowOf(home);
		Intent gallery = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Answers the gallery request with a content URI. The fragment then starts the crop
		// request read below.
		screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = screen.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Writes a real 300x300 JPEG to the fragment's cropFile before the crop result is
		// delivered. This puts an image at that path when the upload step runs.
		ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", mine.cropFile);
		screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertTrue(AppDriver.waitFor(() -> home.getString(R.string.prompt_avatar_uploaded_successfully).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The head URL captured before the flow must have changed after the upload.
		assertTrue(!UserSession.getInstance().getHeadUrl().equals(oldHead));
	}

	@Test
	public void galleryItemWithoutAProviderIsRejected() {
		openMine();
		home.findViewById(R.id.ivAvatar).performClick();
		clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				home.getResources().getStringArray(R.array.picture_opt)[0]);
		ShadowActivity screen = shadowOf(home);
		// Returns a file URI instead of a content URI. The expected result is the
		// user_inexistence_picture toast and no crop request, which the null check below confirms.
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/x.jpg"))));
		AppDriver.idle(50);
		assertEquals(home.getString(R.string.user_inexistence_picture), ShadowToast.getTextOfLatestToast());
		assertEquals(null, screen.getNextStartedActivityForResult());
	}

	@Test
	public void centreRowsAndSettingsButtonOpenTheirScreens() {
		openMine();
		// rows and screens are parallel arrays. Entry i of one pairs with entry i of the other, so
		// both must keep the same length and order.
		int[] rows = { R.id.rl_cart, R.id.rl_fans, R.id.rl_attention, R.id.rl_order, R.id.rl_balance, R.id.ivTopRightImg };
		Class<?>[] screens = { ShopCartActivity.class, MyFansActivity.class, MyAttentionActivity.class, ShopOrdersListActivity.class,
				AccountCouponActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent next = AppDriver.lastStarted();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only the fans and follows rows are checked for the USER_ID extra, which must carry
			// the logged-in user's id.
			if (rows[i] == R.id.rl_fans || rows[i] == R.id.rl_attention) {
				assertEquals(me, next.getStringExtra("USER_ID"));
			}
		}
	}

	@Test
	public void worksAndCollectTabsListTheUsersWorksAndOpenThem() {
		String mineWork = addWork(me);
		// Element 1 of the returned array is used as the design id liked below. That makes it the
		// work expected in the collect tab.
		String liked = AppDriver.publishWork("被收藏设计师")[1];
		AppDriver.post(base + "Designer/Zan", "UserId", me, "designId", liked, "isZan", "true");
		UserFragment mine = openMine();
		UserWorksFragment2 works = tab(mine, 0);
		assertTrue(AppDriver.waitFor(() -> works.worksList.size() == 1, 5000));
		assertEquals(mineWork, works.worksList.get(0).WorksId);
		item(works, 0).findViewById(R.id.iv_product).performClick();
		assertEquals(DesignDescActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Opening one's own work is expected to leave an object in ObjectSlots slot 10 for the
		// started screen.
		assertTrue(ObjectSlots.contains(10));
		((android.support.v4.view.ViewPager) mine.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
		// The idle lets the pager create page 1, so the tab lookup can find it.
		AppDriver.idle(100);
		UserWorksFragment2 collect = tab(mine, 1);
		assertTrue(AppDriver.waitFor(() -> collect.worksList.size() == 1, 5000));
		// The returned intent is discarded. The check after the click then looks at what that
		// click started.
		AppDriver.lastStarted();
		item(collect, 0).findViewById(R.id.iv_product).performClick();
		assertEquals(DesignerProductDetailActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		// The collected work opens a detail screen, and its id is passed through slot 90.
		assertEquals(liked, ObjectSlots.take(90));
	}

	@Test
	public void deletingAWorkFromItsDetailRemovesTheRow() {
		addWork(me);
		UserFragment mine = openMine();
		UserWorksFragment2 works = tab(mine, 0);
		assertTrue(AppDriver.waitFor(() -> works.worksList.size() == 1, 5000));
		item(works, 0).findViewById(R.id.iv_product).performClick();
		Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
		// Delivers request code 999 with params.opt.action set to 2. The fragment handles this as
		// a deletion: the row goes and the no_design_product text shows.
		shadowOf(home).receiveResult(detail, 999, new Intent().putExtra("params.opt.action", 2));
		assertTrue(AppDriver.waitFor(() -> works.worksList.isEmpty(), 5000));
		assertTrue(AppDriver.visibleTexts(home).contains(home.getString(R.string.no_design_product)));
	}

	@Test
	public void refreshBroadcastReloadsMyWorks() {
		addWork(me);
		UserFragment mine = openMine();
		UserWorksFragment2 works = tab(mine, 0);
		assertTrue(AppDriver.waitFor(() -> works.worksList.size() == 1, 5000));
		String second = addWork(me);
		// The works tab reloads on this broadcast action. The list is expected to grow from 1 to
		// 2.
		home.sendBroadcast(new Intent("refresh_user_product_and_collect_list"));
		assertTrue(AppDriver.waitFor(() -> works.worksList.size() == 2, 5000));
		// found is OR-accumulated over every row, so the new work is found whatever its position
		// in the list.
		boolean found = false;
		for (WorksUserExt w : works.worksList) {
			found |= second.equals(w.WorksId);
		}
		assertTrue(found);
	}
}
