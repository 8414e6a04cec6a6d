/*
 * Tests the designer application popup, reached from settings and then the designer screen's own
 * button. A logged-in user's valid submit closes the popup with a toast, and the server then
 * reports that user as a designer. Each field check keeps the popup open with its toast. A valid
 * submit while logged out closes the popup with the login prompt.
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

import android.view.View;
import android.widget.EditText;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class BecomeDesignerActivityTest {

	/**
	 * Each test starts logged out; the first test logs a new user in itself.
	 */
	@Before
	public void loggedOut() {
		AppDriver.backend();
		AppDriver.resetApp();
	}

	/**
	 * Goes from the settings entry to the screen's button; the popup must be showing before its
	 * form can be filled.
	 */
	private static BecomeDesignerActivity openForm() {
		AppDriver.open(SettingActivity.class).findViewById(R.id.tv_become_designer).performClick();
		BecomeDesignerActivity screen = (BecomeDesignerActivity) AppDriver.openNext();
		screen.findViewById(R.id.tv_become_designer).performClick();
		assertTrue(screen.popupWindow.isShowing());
		return screen;
	}

	/**
	 * Fills the popup's three fields, taps commit and idles 50 ms so the resulting toast or
	 * request gets processed.
	 */
	private static void submit(BecomeDesignerActivity screen, String name, String email, String phone) {
		View form = screen.popupWindow.getContentView();
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		((EditText) form.findViewById(R.id.et_email)).setText(email);
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
		form.findViewById(R.id.tv_commit).performClick();
		AppDriver.idle(50);
	}

	@Test
	public void applicationIsSentAndThePopupCloses() {
		String me = AppDriver.loginNewUser("apply");
		BecomeDesignerActivity screen = openForm();
		submit(screen, "王设计", "wang@example.com", "13900000000");
		// Polls up to 5 s for the popup to close after the request.
		assertTrue(AppDriver.waitFor(() -> !screen.popupWindow.isShowing(), 5000));
		AppDriver.idle(50);
		assertEquals("恭喜您成为设计师", ShadowToast.getTextOfLatestToast());
		// On the server, this user's centre info must now say IsDesigner true.
		assertTrue(AppDriver.post(AppDriver.backend().baseUrl() + "User/GetUserCenterInfo", "UserId", me).contains("\"IsDesigner\":true"));
	}

	@Test
	public void formChecksItsFieldsAndShowsTheServerError() {
		BecomeDesignerActivity screen = openForm();
		// Each row has one fault, in the order the form checks them: empty name, empty email, an
		// email with nothing after @, empty phone, and a 7-digit phone. The last column is the
		// expected toast.
		String[][] cases = { { "", "a@example.com", "13900000000", screen.getString(R.string.no_name) },
				{ "王", "", "13900000000", screen.getString(R.string.no_email) },
				{ "王", "a@", "13900000000", screen.getString(R.string.email_format_error) },
				{ "王", "a@example.com", "", screen.getString(R.string.no_phone) },
				{ "王", "a@example.com", "1390000", screen.getString(R.string.phone_format) } };
		for (String[] c : cases) {
			submit(screen, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertTrue(screen.popupWindow.isShowing());
		}
		// All fields are valid but no one is logged in, so the popup closes with the login prompt
		// as its toast.
		submit(screen, "王", "a@example.com", "13900000000");
		assertTrue(AppDriver.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(screen.popupWindow.isShowing());
	}
}
