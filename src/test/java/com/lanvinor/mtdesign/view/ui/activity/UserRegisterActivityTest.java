/*
 * Tests the registration screen, where email, account and password are typed and the register link
 * clicked. A valid form ends with the screen finishing, the user logged in under the account name,
 * and that password accepted by a later login. Each invalid field gets its own toast and no
 * request is built. An account name already on the server leaves the user logged out on the same
 * screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class UserRegisterActivityTest {

	/**
	 * Every test starts from a reset app, with the backend obtained first, so no session carries
	 * over.
	 */
	@Before
	public void loggedOut() {
		AppDriver.backend();
		AppDriver.resetApp();
	}

	private static void submit(UserRegisterActivity screen, String email, String account, String password) {
		((EditText) screen.findViewById(R.id.etInput)).setText(email);
		((EditText) screen.findViewById(R.id.etAccount)).setText(account);
		((EditText) screen.findViewById(R.id.etPassword)).setText(password);
		screen.findViewById(R.id.tv_register).performClick();
		AppDriver.idle(50);
	}

	@Test
	public void registeringLogsTheNewUserIn() {
		String name = AppDriver.uniqueName("new");
		UserRegisterActivity screen = AppDriver.open(UserRegisterActivity.class);
		submit(screen, name + "@example.com", name, "123456");
		assertTrue(AppDriver.waitFor(() -> screen.isFinishing(), 5000));
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertEquals(name, UserSession.getInstance().getNickname());
		AppDriver.resetApp();
		AppDriver.login(name, "123456");
		assertTrue(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void registerChecksEmailAccountAndPasswordAndShowsTheServerError() {
		UserRegisterActivity screen = AppDriver.open(UserRegisterActivity.class);
		// Rows are email, account, password and expected toast. In order they hit an empty and a
		// malformed email, an empty and a three-letter account, and an empty and a thirteen-digit
		// password.
		String[][] cases = { { "", "abcd", "123456", screen.getString(R.string.prompt_enter_email) },
				{ "a@b", "abcd", "123456", screen.getString(R.string.prompt_email_invalid) },
				{ "a@example.com", "", "123456", screen.getString(R.string.prompt_enter_name) },
				{ "a@example.com", "abc", "123456", screen.getString(R.string.prompt_account_limit_length) },
				{ "a@example.com", "abcd", "", screen.getString(R.string.prompt_enter_pwd) },
				{ "a@example.com", "abcd", "1234567890123", screen.getString(R.string.prompt_pwd_limit_length) } };
		for (String[] c : cases) {
			submit(screen, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// registerRequest staying null shows the check stopped the submit before any request
			// was made.
			assertEquals(null, screen.registerRequest);
		}
		String taken = AppDriver.uniqueName("taken");
		// Registering the name first makes the next submit collide with it on the server.
		AppDriver.registerUser(taken, "123456");
		submit(screen, AppDriver.uniqueName("m") + "@example.com", taken, "123456");
		assertTrue(AppDriver.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertFalse(screen.isFinishing());
	}
}
