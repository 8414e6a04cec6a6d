/*
 * Tests for the intro editor, which reads the current intro from slot 91 and shows it in its
 * input. A submit trims the text, saves it through the backend, returns it with result code 999
 * and an "intro" extra, and finishes. A blank intro is refused with a toast and the screen stays
 * open.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

/** The screen's launchers sit in intro fragments no pager adds; it is opened from its manifest entry with slot 91 filled. */
@RunWith(RobolectricTestRunner.class)
public class IntroEditActivityTest {

	@Test
	public void submittedIntroIsSavedAndReturned() {
		AppDriver.resetApp();
		String me = AppDriver.loginNewUser("intro");
		ObjectSlots.put(91, "旧的简介");
		IntroEditActivity screen = AppDriver.open(IntroEditActivity.class);
		assertEquals("旧的简介", screen.introInput.getText().toString());
		// The leading and trailing spaces are trimmed before saving and returning, giving "新的简介".
		screen.introInput.setText("  新的简介  ");
		screen.submitButton.performClick();
		assertTrue(AppDriver.waitFor(() -> screen.isFinishing(), 5000));
		assertEquals(999, shadowOf(screen).getResultCode());
		assertEquals("新的简介", shadowOf(screen).getResultIntent().getStringExtra("intro"));
		assertEquals(screen.getString(R.string.edit_intro_success), ShadowToast.getTextOfLatestToast());
		// Reads the user center info from the backend to confirm the trimmed intro was saved
		// there.
		assertTrue(AppDriver.post(AppDriver.backend().baseUrl() + "User/GetUserCenterInfo", "UserId", me).contains("新的简介"));
	}

	@Test
	public void blankIntroIsRefused() {
		// Slot 91 must be filled before the screen opens, so it is set even for an empty starting
		// intro.
		ObjectSlots.put(91, "");
		IntroEditActivity screen = AppDriver.open(IntroEditActivity.class);
		screen.introInput.setText("   ");
		screen.submitButton.performClick();
		AppDriver.idle(50);
		assertEquals(screen.getString(R.string.prompt_enter_intro), ShadowToast.getTextOfLatestToast());
		assertTrue(!screen.isFinishing());
	}
}
