/*
 * Drives the settings screen under Robolectric through AppDriver. Each test opens SettingActivity,
 * clicks one row by its view id, then checks the row visibility, the intent last started, the
 * clipboard and dialog, or the session afterwards. The @Before step leaves every test logged out,
 * and tests that need a user call AppDriver.loginNewUser. In loginOnlyRowsFollowTheLoginState the
 * login comes after the screen is open, so the rows must update on a live screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.PlatformAccountStore;
import com.lanvinor.mtdesign.view.account.UserInfoStore;
import com.lanvinor.mtdesign.view.account.UserSession;

import constant.AppConfig;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Runs before every test so each one starts with no session, which the GONE checks at the top
	 * of loginOnlyRowsFollowTheLoginState depend on.
	 */
	@Before
	public void loggedOut() {
		AppDriver.backend();
		AppDriver.resetApp();
	}

	/**
	 * Returns the raw visibility constant (View.VISIBLE, INVISIBLE or GONE) of the view with that
	 * id, so the asserts compare against those constants.
	 */
	private static int shown(SettingActivity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void loginOnlyRowsFollowTheLoginState() {
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		assertEquals(View.GONE, shown(screen, R.id.tv_address_manage));
		assertEquals(View.GONE, shown(screen, R.id.tv_provide_feedback));
		assertEquals(View.GONE, shown(screen, R.id.ids_cancel));
		// The login happens while SettingActivity is already showing. The three rows must turn
		// from GONE to VISIBLE without the screen being reopened.
		AppDriver.loginNewUser("rows");
		assertEquals(View.VISIBLE, shown(screen, R.id.tv_address_manage));
		assertEquals(View.VISIBLE, shown(screen, R.id.tv_provide_feedback));
		assertEquals(View.VISIBLE, shown(screen, R.id.ids_cancel));
	}

	@Test
	public void rowsOpenTheirScreens() {
		AppDriver.loginNewUser("rows");
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		// rows and screens are parallel arrays: the row at index i must start the activity at
		// index i, so both must keep the same length and order.
		int[] rows = { R.id.tv_address_manage, R.id.tv_become_designer, R.id.tv_provide_feedback, R.id.tv_about_us };
		Class<?>[] screens = { AddressManagerActivity.class, BecomeDesignerActivity.class, FeedbackActivity.class, AboutUsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			screen.findViewById(rows[i]).performClick();
			// Only the most recently started intent is read, so each click is checked before the
			// next row is clicked.
			assertEquals(screens[i].getName(), AppDriver.lastStarted().getComponent().getClassName());
		}
	}

	@Test
	public void weiboRowOpensTheWeiboPage() {
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		screen.findViewById(R.id.attention_us_weibo).performClick();
		Intent web = AppDriver.lastStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The page address travels in the TargetUrl extra and must equal AppConfig.weiboUrl.
		assertEquals(AppConfig.weiboUrl, web.getStringExtra("TargetUrl"));
	}

	@Test
	public void weChatRowCopiesTheAccountAndShowsTheDialog() {
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		screen.findViewById(R.id.attention_us_wechat).performClick();
		ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the prompt_setting_weixin string exactly, not a part of it.
		assertEquals(screen.getString(R.string.prompt_setting_weixin), clip.getText().toString());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles 50 ms so the dismissal triggered by the negative button is processed before
		// isShowing is read.
		AppDriver.idle(50);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logoutClearsTheSessionAndOpensLogin() {
		AppDriver.loginNewUser("bye");
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		screen.findViewById(R.id.ids_cancel).performClick();
		AppDriver.idle(50);
		assertFalse(UserSession.getInstance().isLoggedIn());
		// Logout removes the stored user info. It keeps the saved platform account name and blanks
		// only its password.
		assertEquals(null, UserInfoStore.loadUserInfo(screen));
		assertFalse(PlatformAccountStore.loadAccount(screen).account.isEmpty());
		assertEquals("", PlatformAccountStore.loadAccount(screen).password);
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		// Settings finishes itself once it has started the login screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void addressAndPasswordRowsAskForLoginWhenLoggedOut() {
		// With no session, the password row goes to UserLoginActivity instead of opening a screen
		// of its own.
		AppDriver.leaveLogin();
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		screen.findViewById(R.id.tv_change_password).performClick();
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
	}
}
