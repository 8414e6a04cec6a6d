/*
 * Tests the message tab's rows using simulated JPush notifications. Each push is expected to set a
 * flag in UserSession that marks a message type as unread. Tapping a row should open its list
 * screen and clear that flag, or start login without clearing it when no user is signed in.
 */
package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivityTest;
import com.lanvinor.mtdesign.view.ui.activity.MsgCommentActivity;
import com.lanvinor.mtdesign.view.ui.activity.MsgNotificationActivity;
import com.lanvinor.mtdesign.view.ui.activity.MsgPraiseActivity;
import com.lanvinor.mtdesign.view.ui.activity.UserLoginActivity;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	@Before
	public void loggedOut() {
		AppDriver.resetApp();
	}

	/**
	 * Sends a notification-received broadcast limited to the app's package, with JSON extras
	 * carrying msg_action. It then idles so the receiver runs before the next step.
	 */
	private static void push(int action) {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_action\":" + action + "}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		AppDriver.idle(50);
	}

	@Test
	public void messageRowsOpenTheirListsAndClearTheirMarker() {
		AppDriver.loginNewUser("msg");
		HomeActivity home = HomeActivityTest.openHome();
		// Actions 5, 4 and 1 are pushed, and afterwards flags 4, 2 and 1 are all expected to be
		// set.
		push(5);
		push(4);
		push(1);
		home.findViewById(R.id.rl_message).performClick();
		AppDriver.idle(100);
		int[] rows = { R.id.ly_msg_comment, R.id.ly_msg_praise, R.id.ly_msg_inform };
		Class<?>[] screens = { MsgCommentActivity.class, MsgPraiseActivity.class, MsgNotificationActivity.class };
		// flags[i] belongs to rows[i] and screens[i]. Each flag must be set before its row is
		// tapped and cleared right after the tap.
		byte[] flags = { 4, 2, 1 };
		for (int i = 0; i < rows.length; i++) {
			assertTrue(UserSession.getInstance().isFlagSet(flags[i]));
			home.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), AppDriver.lastStarted().getComponent().getClassName());
			assertFalse(UserSession.getInstance().isFlagSet(flags[i]));
		}
	}

	@Test
	public void messageRowAsksForLoginWhenLoggedOut() {
		AppDriver.leaveLogin();
		HomeActivity home = HomeActivityTest.openHome();
		push(1);
		home.findViewById(R.id.rl_message).performClick();
		AppDriver.idle(100);
		home.findViewById(R.id.ly_msg_inform).performClick();
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		// The logged-out tap leads to the login screen and leaves flag 1 set.
		assertTrue(UserSession.getInstance().isFlagSet((byte) 1));
	}
}
