/*
 * Robolectric tests for another user's profile. Before each test, the app is reset, a user other
 * is registered with an introduction, and a second new user follows other, all through direct
 * backend posts. As a result the fans count should read 1, and openOther waits for that as the
 * sign the profile has loaded. The tests check the header, follow and unfollow, the fans and
 * follows rows, and the login prompts when logged out; settle runs after each test.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class OtherUserActivityTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	private final String base = AppDriver.backend().baseUrl();
	private String other;

	@Before
	public void anotherUser() {
		AppDriver.resetApp();
		other = AppDriver.registerUser(AppDriver.uniqueName("other"), "123456");
		AppDriver.post(base + "User/EditUserIntroduction", "UserId", other, "userIntroduction", "喜欢画画");
		String fan = AppDriver.registerUser(AppDriver.uniqueName("fan"), "123456");
		// This follow makes other's fan count 1, which openOther waits for.
		AppDriver.post(base + "User/UserFollow", "UserId", fan, "followUserId", other, "isFollow", "true");
	}

	private OtherUserActivity openOther() {
		OtherUserActivity screen = AppDriver.open(OtherUserActivity.class, new Intent().putExtra("USER_ID", other));
		assertTrue(AppDriver.waitFor(() -> "1".equals(screen.fansCountView.getText().toString()), 5000));
		return screen;
	}

	@Test
	public void profileShowsTheUsersHeaderAndTabs() {
		OtherUserActivity screen = openOther();
		assertTrue(AppDriver.visibleTexts(screen).contains("喜欢画画"));
		assertTrue(AppDriver.visibleTexts(screen).contains(screen.getString(R.string.add_attention)));
		assertTrue(AppDriver.visibleTexts(screen).contains(screen.getString(R.string.production)));
		// On another user's profile, ll_bottom is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
	}

	@Test
	public void followButtonFollowsAndUnfollows() {
		String me = AppDriver.loginNewUser("follower");
		OtherUserActivity screen = openOther();
		// Following changes the button to the followed string; the backend's follow list for the
		// viewer then contains other's id. A second tap returns the button to the add-follow
		// string.
		screen.addAttentionView.performClick();
		assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.has_been_focused_on).equals(screen.addAttentionView.getText().toString()), 5000));
		assertTrue(AppDriver.post(base + "User/GetUserFollow", "UserId", me, "pageIndex", "1", "pageSize", "20").contains(other));
		screen.addAttentionView.performClick();
		assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.add_attention).equals(screen.addAttentionView.getText().toString()), 5000));
	}

	@Test
	public void fansAndFollowsRowsOpenTheListsOfThatUser() {
		AppDriver.loginNewUser("viewer");
		OtherUserActivity screen = openOther();
		// Both rows start their list screens with other's id as USER_ID; lastStarted reads the
		// intent each tap produced.
		screen.findViewById(R.id.rl_fans).performClick();
		Intent fans = AppDriver.lastStarted();
		assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals(other, fans.getStringExtra("USER_ID"));
		screen.findViewById(R.id.rl_attention).performClick();
		Intent follows = AppDriver.lastStarted();
		assertEquals(MyAttentionActivity.class.getName(), follows.getComponent().getClassName());
		assertEquals(other, follows.getStringExtra("USER_ID"));
	}

	@Test
	public void followAndListsAskForLoginWhenLoggedOut() {
		// Logged out, both the follow button and the fans row start UserLoginActivity. leaveLogin
		// runs again before the second tap, and after an idle the follow button still shows the
		// add-follow text.
		AppDriver.leaveLogin();
		OtherUserActivity screen = openOther();
		screen.addAttentionView.performClick();
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		AppDriver.leaveLogin();
		screen.findViewById(R.id.rl_fans).performClick();
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		AppDriver.idle(200);
		assertEquals(screen.getString(R.string.add_attention), screen.addAttentionView.getText().toString());
	}
}
