/*
 * Tests the WeChat reply screen using the WeChat API factory's static test switches. A WeChat
 * login from the login screen and a WeChat share each hand an intent to WXEntryActivity, which
 * must finish at once. The login must leave no session, and the share must report cancellation. A
 * refresh broadcast must register the expected app id.
 */
package com.lanvinor.mtdesign.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.ShareActivity;
import com.lanvinor.mtdesign.view.ui.activity.UserLoginActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Clears the factory's static state, such as the installed flag, so it cannot leak into the
	 * next test.
	 */
	@After
	public void noClient() {
		WXAPIFactory.reset();
	}

	@Test
	public void declinedRepliesFinishWithoutLoginAndCancelledShareSaysSo() {
		AppDriver.backend();
		AppDriver.resetApp();
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
		AppDriver.open(UserLoginActivity.class).findViewById(R.id.tv_weixin).performClick();
		// The reply activity is built from the intent the click started, so it handles the same
		// request the screen sent.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, AppDriver.lastStarted()).setup().get().isFinishing());
		AppDriver.idle(200);
		assertFalse(UserSession.getInstance().isLoggedIn());

		WXAPIFactory.setWXAppInstalled(true);
		ShareActivity share = AppDriver.open(ShareActivity.class);
		share.findViewById(R.id.tv_weixin).performClick();
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, AppDriver.lastStarted()).setup().get().isFinishing());
		AppDriver.idle(50);
		assertEquals(share.getString(R.string.canceled), ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
	}

	@Test
	public void weChatRefreshBroadcastRegistersTheApp() {
		// Reset first, so the registered id can only come from this broadcast.
		WXAPIFactory.reset();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		AppDriver.idle(50);
		assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.getRegisteredAppId());
	}
}
