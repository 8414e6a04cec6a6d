/*
 * Tests for the home screen against the backend started by AppDriver.backend(). Before each test
 * the app is reset and logged out, and after each test the fake QQ, Weibo and WeChat sign-in
 * answers are cleared so none carry into the next test. openHome and shown are public static and
 * are reused by HomeSearchResultActivityTest. The tests cover tab switching, the design popup,
 * config sync, first-start resource unpacking, automatic re-login from a stored account, the cart
 * badge, the push alias, logout, push messages and back-to-exit.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.data.ConfigManager;
import app.util.ObjectSlots;
import app.util.ObjectCache;
import cn.jpush.android.api.JPushInterface;

import com.lanvinor.mtdesign.PreferenceStore;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.LoadResouceProgressDialog;
import com.lanvinor.mtdesign.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Robolectric's application, used for preferences, caches, broadcasts and popups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		AppDriver.backend();
		AppDriver.resetApp();
		AccountManager.getInstance().logout(app);
	}

	/**
	 * Queued platform logins set in one test would otherwise answer a sign-in in the next.
	 */
	@After
	public void noSignInAnswers() {
		AppDriver.settle();
		Tencent.reset();
		SsoHandler.reset();
		WXAPIFactory.reset();
	}

	/**
	 * Waits up to 8000 ms for the fragment tagged with the first tab title to be visible, then
	 * settles pending work.
	 */
	public static HomeActivity openHome() {
		AppDriver.backend();
		final HomeActivity home = AppDriver.open(HomeActivity.class);
		assertTrue(AppDriver.waitFor(() -> shown(home, HomeActivity.TAB_TITLES[0]), 8000));
		AppDriver.settle();
		return home;
	}

	/**
	 * False both when no fragment has that tag and when it exists but is hidden.
	 */
	public static boolean shown(HomeActivity home, String tag) {
		Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isVisible();
	}

	@Test
	public void bottomBarSwitchesTabsAndPersonalTabAsksForLogin() {
		AppDriver.leaveLogin();
		HomeActivity home = openHome();
		home.findViewById(R.id.iv_designer).performClick();
		AppDriver.idle(100);
		assertTrue(shown(home, "设计师"));
		home.findViewById(R.id.rl_message).performClick();
		AppDriver.idle(100);
		assertTrue(shown(home, "消息中心"));
		home.findViewById(R.id.iv_personal).performClick();
		AppDriver.idle(100);
		// Logged out, the personal tab opens login and the message tab stays selected.
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		assertTrue(shown(home, "消息中心"));
	}

	@Test
	public void designButtonOpensGoodsTypesAndAPickedTypeOpensTheEditor() {
		HomeActivity home = openHome();
		home.findViewById(R.id.iv_design).performClick();
		AppDriver.idle(200);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View type = popup.getContentView().findViewById(R.id.tvDynamicTag);
		assertTrue(((TextView) type).getText().length() > 0);
		type.performClick();
		// Picking a type fills slot 6 before the editor starts and dismisses the popup.
		assertTrue(ObjectSlots.contains(6));
		assertEquals(DesignActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		assertFalse(popup.isShowing());
	}

	@Test
	public void homeSyncsTheConfigAndKeepsItsTime() {
		openHome();
		// Home writes the time of its last config sync under interf_update_time, so a non-empty
		// value shows a sync ran.
		assertTrue(AppDriver.waitFor(() -> PreferenceStore.getInstance().getString(app, "interf_update_time").length() > 0, 5000));
		assertNotNull(ConfigManager.getInstance().getGoodsTabs(app));
	}

	@Test
	public void firstStartAfterAnUpdateUnpacksResourcesThenShowsWorks() throws Exception {
		// Puts a file in the image cache directory so the test can show that unpacking clears old
		// cache files.
		File stale = new File(StorageUtils.getIndividualCacheDirectory(app), "stale");
		assertTrue(stale.createNewFile());
		HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadResouceProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Unpacking can take long, so the wait runs up to 30000 ms.
		assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 30000));
		assertNotNull(DiskCacheUtils.findInCache("assets://img/shirt_FFFFFF_800x800.png", ImageLoader.getInstance().getDiskCache()));
		assertFalse(stale.exists());
		assertTrue(shown(home, "作品"));
		// The stored client version code is 13 after unpacking. On the second open below, the
		// loading dialog no longer appears.
		assertEquals(13, PreferenceStore.getInstance().getInt(app, "client_version_code"));
		ShadowDialog.reset();
		AppDriver.open(HomeActivity.class);
		assertFalse(ShadowDialog.getLatestDialog() instanceof LoadResouceProgressDialog);
	}

	@Test
	public void storedAccountLogsInAgainOnHome() {
		String name = AppDriver.uniqueName("auto");
		AppDriver.registerUser(name, "123456");
		AppDriver.login(name, "123456");
		// Resetting the app clears the session but leaves the stored account, so opening home must
		// log in again by itself.
		AppDriver.resetApp();
		assertFalse(UserSession.getInstance().isLoggedIn());
		openHome();
		assertTrue(AppDriver.waitFor(() -> UserSession.getInstance().isLoggedIn(), 5000));
		assertEquals(name, UserSession.getInstance().getNickname());
	}

	@Test
	public void storedQqWeiboAndWeChatSignInsLogInAgainOnHome() {
		int[] buttons = { R.id.tv_qq, R.id.tv_weibo, R.id.tv_weixin };
		// The QQ answer is queued once, before the loop, and is used by round 0. Weibo and WeChat
		// answers are queued in their own rounds.
		Tencent.setNextLogin(AppDriver.uniqueName("qqopen"), AppDriver.uniqueName("qqtoken"), "QQ回访");
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] == R.id.tv_weibo) {
				// The Weibo id is digits only, taken as nanoTime mod 1000000000, so it has at most
				// nine digits.
				SsoHandler.setNextLogin(String.valueOf(System.nanoTime() % 1000000000L), AppDriver.uniqueName("wbtoken"), "微博回访");
			} else if (buttons[i] == R.id.tv_weixin) {
				WXAPIFactory.setNextLogin(AppDriver.uniqueName("wxcode"));
			}
			AppDriver.open(UserLoginActivity.class).findViewById(buttons[i]).performClick();
			if (buttons[i] == R.id.tv_weixin) {
				// The WeChat code arrives only through WXEntryActivity, so it is built from the
				// intent the sign-in tap started.
				Robolectric.buildActivity(WXEntryActivity.class, AppDriver.lastStarted()).setup();
			}
			assertTrue("sign-in " + i, AppDriver.waitFor(() -> UserSession.getInstance().isLoggedIn(), 5000));
			String userId = UserSession.getInstance().getUserId();
			AppDriver.resetApp();
			openHome();
			assertTrue("platform " + i, AppDriver.waitFor(() -> UserSession.getInstance().isLoggedIn(), 5000));
			assertEquals(userId, UserSession.getInstance().getUserId());
			// A second reset makes the next round start logged out.
			AppDriver.resetApp();
		}
	}

	@Test
	public void rejectedStoredAccountStaysLoggedOutSilently() {
		String name = AppDriver.uniqueName("auto");
		String id = AppDriver.registerUser(name, "123456");
		AppDriver.login(name, "123456");
		// Changing the password on the backend makes the stored password fail. Home must then stay
		// logged out without showing any toast.
		AppDriver.post(AppDriver.backend().baseUrl() + "User/ChangePassword", "UserId", id, "oldpwd", "123456", "newpwd", "654321");
		AppDriver.resetApp();
		ShadowToast.reset();
		openHome();
		AppDriver.idle(1000);
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void homeCachesTheRecommendedDesigner() {
		AppDriver.publishWork("推荐设计师");
		// Removed first so the assertion below can only pass if home writes the entry itself.
		ObjectCache.getInstance(app).remove("DESIGNER_RECMD");
		openHome();
		assertTrue(AppDriver.waitFor(() -> ObjectCache.getInstance(app).get("DESIGNER_RECMD") != null, 5000));
	}

	@Test
	public void loginLoadsCartCountAndSetsPushAlias() {
		String[] work = AppDriver.publishWork("购物车设计师");
		openHome();
		String name = AppDriver.uniqueName("cart");
		String id = AppDriver.registerUser(name, "123456");
		// Adds 3 of one SKU to the new user's cart on the backend, so the count loaded at login is
		// 3.
		AppDriver.post(AppDriver.backend().baseUrl() + "Cart/Add", "UserId", id, "skuId", "1-1-2", "worksId", work[1], "num", "3");
		AppDriver.login(name, "123456");
		assertTrue(AppDriver.waitFor(() -> UserSession.getInstance().getPoints() == 3, 5000));
		// The push alias is the user id with every '-' and '&' removed, e.g. "ab-c&d" becomes
		// "abcd".
		assertEquals(id.replaceAll("[-&]", ""), JPushInterface.getAlias());
	}

	@Test
	public void logoutClearsAliasAndReturnsToWorks() {
		HomeActivity home = openHome();
		AppDriver.loginNewUser("out");
		home.findViewById(R.id.iv_designer).performClick();
		AppDriver.idle(100);
		// The logout broadcast clears the alias and returns to the works tab, even though the
		// designer tab was selected.
		app.sendBroadcast(new Intent("global_account_exit"));
		AppDriver.idle(100);
		assertEquals("", JPushInterface.getAlias());
		assertTrue(shown(home, "作品"));
	}

	@Test
	public void pushedPraiseShowsTheDotAndThePraiseMarker() {
		HomeActivity home = openHome();
		AppDriver.loginNewUser("push");
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName());
		// A received notification whose extra has msg_action 4 lights the message dot, and on the
		// message tab only the praise marker.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_action\":4}");
		app.sendBroadcast(push);
		AppDriver.idle(100);
		assertEquals(View.VISIBLE, home.findViewById(R.id.view_dot_msg).getVisibility());
		home.findViewById(R.id.rl_message).performClick();
		AppDriver.idle(100);
		assertEquals(View.VISIBLE, home.findViewById(R.id.view_msg_praise_flag).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.view_msg_comment_flag).getVisibility());
	}

	@Test
	public void secondBackWithinTwoSecondsExitsTheApp() {
		HomeActivity home = openHome();
		AppDriver.loginNewUser("exit");
		// The first back press only arms the exit. A second one 100 ms later finishes home and
		// logs the user out.
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.idle(100);
		assertFalse(home.isFinishing());
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.idle(100);
		assertTrue(home.isFinishing());
		assertFalse(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void openedNotificationStartsTheApp() {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
		opened.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
		app.sendBroadcast(opened);
		AppDriver.idle(100);
		assertEquals(SplashActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		// The opened message id is recorded, and the splash screen is started.
		assertEquals("m1", JPushInterface.getLastOpenedMsgId());
	}
}
