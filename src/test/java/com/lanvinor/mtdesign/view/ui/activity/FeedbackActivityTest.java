/*
 * Tests for the feedback screen as reached from the settings screen, with a freshly registered
 * user logged in before each test. The send helper fills the content and email fields and taps the
 * top-right button. The tests then check the close and toast on success, that a failed request
 * keeps the input, and the toasts for each invalid input.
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

import constant.AppConfig;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	/**
	 * Unique user name registered in setup; the prefilled email is derived from it.
	 */
	private String name;

	@Before
	public void loggedIn() {
		AppDriver.resetApp();
		name = AppDriver.uniqueName("fb");
		AppDriver.registerUser(name, "123456");
		AppDriver.login(name, "123456");
	}

	/**
	 * Opens settings and taps its feedback entry, then returns the activity that tap started.
	 */
	private static FeedbackActivity openFromSettings() {
		AppDriver.open(SettingActivity.class).findViewById(R.id.tv_provide_feedback).performClick();
		return (FeedbackActivity) AppDriver.openNext();
	}

	private static void send(FeedbackActivity screen, String content, String email) {
		((EditText) screen.findViewById(R.id.etInput)).setText(content);
		((EditText) screen.findViewById(R.id.etAccount)).setText(email);
		screen.findViewById(R.id.btnTopRightBtn).performClick();
		// Idles 50 ms so the validation toast or the request start has run before the caller
		// checks.
		AppDriver.idle(50);
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() {
		FeedbackActivity screen = openFromSettings();
		EditText email = (EditText) screen.findViewById(R.id.etAccount);
		// The email field is prefilled with the logged-in user's name followed by "@example.com".
		assertEquals(name + "@example.com", email.getText().toString());
		send(screen, "希望增加更多颜色", email.getText().toString());
		assertTrue(AppDriver.waitFor(() -> screen.isFinishing(), 5000));
		assertEquals(screen.getString(R.string.add_feedback_suceed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedSendKeepsTheScreenAndTheTextForARetry() {
		FeedbackActivity screen = openFromSettings();
		String url = AppConfig.feedUrl;
		// Appending "Gone" to the feedback URL makes the send fail. The URL is restored once the
		// request has finished so later tests use the real one.
		AppConfig.feedUrl = url + "Gone";
		send(screen, "希望增加更多颜色", "a@example.com");
		assertTrue(AppDriver.waitFor(() -> screen.pendingRequest == null, 5000));
		AppConfig.feedUrl = url;
		AppDriver.idle(50);
		assertFalse(screen.isFinishing());
		assertEquals("希望增加更多颜色", ((EditText) screen.findViewById(R.id.etInput)).getText().toString());
	}

	@Test
	public void feedbackChecksContentAndEmail() {
		FeedbackActivity screen = openFromSettings();
		// Each row is content, email and expected toast. A single space counts as empty content,
		// an empty email is refused, and "a@" is refused as invalid.
		String[][] cases = { { " ", "a@example.com", screen.getString(R.string.prompt_enter_feedback) },
				{ "内容", "", screen.getString(R.string.prompt_enter_email) },
				{ "内容", "a@", screen.getString(R.string.prompt_email_invalid) } };
		for (String[] c : cases) {
			send(screen, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(screen.isFinishing());
		// None of the refused cases may start a request.
		assertEquals(null, screen.pendingRequest);
	}
}
