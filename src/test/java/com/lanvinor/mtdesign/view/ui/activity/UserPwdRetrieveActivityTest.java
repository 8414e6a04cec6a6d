/*
 * Exercises the password-retrieval screen, opened from the login screen's forgotten-password link,
 * where an email is typed and the top-right button pressed. A registered user's address gets the
 * server's confirmation text and a mail recorded by the test backend. Empty, malformed and unknown
 * addresses each get their own toast.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class UserPwdRetrieveActivityTest {

	private static UserPwdRetrieveActivity openFromLogin() {
		AppDriver.open(UserLoginActivity.class).findViewById(R.id.tvForgetPass).performClick();
		return (UserPwdRetrieveActivity) AppDriver.openNext();
	}

	private static void submit(UserPwdRetrieveActivity screen, String email) {
		((EditText) screen.findViewById(R.id.etInput)).setText(email);
		screen.findViewById(R.id.btnTopRightBtn).performClick();
		// Gives the click's work a short idle time, so a local validation toast is ready to be
		// read.
		AppDriver.idle(50);
	}

	@Test
	public void retrieveMailsANewPassword() {
		String name = AppDriver.uniqueName("lost");
		AppDriver.registerUser(name, "123456");
		UserPwdRetrieveActivity screen = openFromLogin();
		submit(screen, name + "@example.com");
		assertTrue(AppDriver.waitFor(() -> "新密码已发送到您的邮箱，请查收".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Checks that the backend recorded a mail for that exact address, not just that a toast
		// appeared.
		assertTrue(AppDriver.backend().lastMailTo(name + "@example.com") != null);
	}

	@Test
	public void retrieveChecksTheEmailAndReportsAFailedSend() {
		UserPwdRetrieveActivity screen = openFromLogin();
		submit(screen, "");
		assertEquals(screen.getString(R.string.prompt_enter_email), ShadowToast.getTextOfLatestToast());
		submit(screen, "nobody@");
		assertEquals(screen.getString(R.string.prompt_email_invalid), ShadowToast.getTextOfLatestToast());
		// A freshly made unique name was never registered, so the server's send fails and the
		// failure toast is polled for.
		submit(screen, AppDriver.uniqueName("nobody") + "@example.com");
		assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.prompt_email_sent_fail).equals(ShadowToast.getTextOfLatestToast()), 5000));
	}
}
