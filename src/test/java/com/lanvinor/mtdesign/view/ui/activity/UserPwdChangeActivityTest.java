/*
 * Drives the password-change screen through AppDriver: each test registers and logs in a fresh
 * user, opens the screen from the settings entry, fills the old and new password fields and
 * presses the top-right button. One test shows the new password works for a later login. The other
 * test walks through the local checks, then the server's refusal, then the logged-out case.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class UserPwdChangeActivityTest {

	/**
	 * Unique per test, so registering never collides with a user left over from another test.
	 */
	private String name;

	@Before
	public void loggedIn() {
		AppDriver.resetApp();
		name = AppDriver.uniqueName("pwd");
		AppDriver.registerUser(name, "123456");
		AppDriver.login(name, "123456");
	}

	private static UserPwdChangeActivity openFromSettings() {
		AppDriver.open(SettingActivity.class).findViewById(R.id.tv_change_password).performClick();
		return (UserPwdChangeActivity) AppDriver.openNext();
	}

	private static void submit(UserPwdChangeActivity screen, String old, String fresh) {
		((EditText) screen.findViewById(R.id.etInput)).setText(old);
		((EditText) screen.findViewById(R.id.etPassword)).setText(fresh);
		screen.findViewById(R.id.btnTopRightBtn).performClick();
		AppDriver.idle(50);
	}

	@Test
	public void changingThePasswordTakesEffectForTheNextLogin() {
		UserPwdChangeActivity screen = openFromSettings();
		submit(screen, "123456", "654321");
		// The success toast comes only after the server answers, so it is polled for up to 5000 ms
		// instead of being read at once.
		assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.prompt_change_successfully).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Resetting drops the session, so the next login really checks the stored new password.
		AppDriver.resetApp();
		AppDriver.login(name, "654321");
		assertTrue(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void changeChecksBothPasswordsTheLoginAndTheOldPassword() {
		UserPwdChangeActivity screen = openFromSettings();
		// Each row is old password, new password and expected toast. Five-character entries trip
		// the length checks, and these toasts are read straight after submit.
		String[][] cases = { { "", "654321", screen.getString(R.string.prompt_enter_old_password) },
				{ "12345", "654321", screen.getString(R.string.prompt_old_pwd_limit_length) },
				{ "123456", "", screen.getString(R.string.prompt_enter_new_password) },
				{ "123456", "65432", screen.getString(R.string.prompt_new_pwd_limit_length) } };
		for (String[] c : cases) {
			submit(screen, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		submit(screen, "999999", "654321");
		assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.prompt_enter_old_password_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The same screen is used after the reset; with no session, the submit must answer with
		// the not-logged-in prompt.
		AppDriver.resetApp();
		submit(screen, "123456", "654321");
		assertEquals(screen.getString(R.string.prompt_not_login), ShadowToast.getTextOfLatestToast());
	}
}
