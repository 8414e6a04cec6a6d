/*
 * Checks ShareActivity for each share target, using an intent built like the one it is opened
 * with: a 60x60 PNG in the cache dir plus title, content, sku and work extras. Client behaviour
 * comes from WXAPIFactory, WeiboShareSDK and Tencent, which a test configures before clicking a
 * target. WeChat replies through WXEntryActivity and Weibo through a new intent to the same
 * screen, so the test drives those steps itself before reading the toast. SMS and mail only start
 * an intent and close the screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import constant.AppConfig;
import start.AppDriver;

/** Opened as AppUtils2.shareView opens it: an image of the shared view, the texts and the sku and work ids. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Before
	@After
	public void noClients() {
		WXAPIFactory.reset();
		WeiboShareSDK.reset();
		Tencent.reset();
	}

	/**
	 * Writes a real PNG because the screen gets the image only as a file path in share_image_path.
	 * The sku id 1-1 and work id 10001 reappear in the QQ targetUrl assert.
	 */
	private static Intent shareIntent() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("share_image_path", image.getPath())
				.putExtra("share_type", 0).putExtra("share_title", "我的设计").putExtra("share_content", "快来看看")
				.putExtra("share_sku_id", "1-1").putExtra("share_work_id", "10001");
	}

	/**
	 * A successful share finishes the screen, so eachTargetSharesAndCloses calls this again for
	 * every target, each time with a fresh intent and image file.
	 */
	private static ShareActivity open() throws Exception {
		return AppDriver.open(ShareActivity.class, shareIntent());
	}

	/**
	 * Idles 50 ms so a toast posted after the click has been shown, then compares its text with
	 * the string resource.
	 */
	private static void toast(int id) {
		AppDriver.idle(50);
		assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachTargetSharesAndCloses() throws Exception {
		WXAPIFactory.setWXAppInstalled(true);
		// With 0 queued as the next WeChat result, the share is expected to end in the
		// share_success toast.
		WXAPIFactory.setNextShareResult(0);
		ShareActivity screen = open();
		screen.findViewById(R.id.tv_weixin).performClick();
		// The WeChat reply comes through WXEntryActivity, so that activity is built with the
		// intent the click started before the toast is checked.
		Robolectric.buildActivity(WXEntryActivity.class, AppDriver.lastStarted()).setup();
		toast(R.string.share_success);
		assertTrue(screen.isFinishing());

		Tencent.setNextShareResult(true);
		screen = open();
		screen.findViewById(R.id.tv_qq).performClick();
		toast(R.string.share_success);
		assertEquals(AppConfig.shareWorkUrl + "?skuId=1-1&workId=10001", Tencent.getLastShareParams().getString("targetUrl"));

		WeiboShareSDK.setWeiboAppInstalled(true);
		WeiboShareSDK.setNextShareResult(0);
		// Weibo uses an ActivityController instead of AppDriver.open because its reply is
		// delivered back to this same screen through newIntent.
		ActivityController<ShareActivity> weibo = Robolectric.buildActivity(ShareActivity.class, shareIntent()).setup();
		weibo.get().findViewById(R.id.tv_weibo).performClick();
		weibo.newIntent(AppDriver.lastStarted());
		toast(R.string.share_success);
		assertTrue(weibo.get().isFinishing());

		screen = open();
		screen.findViewById(R.id.tv_duanxin).performClick();
		AppDriver.idle(50);
		// The SMS body carries share_content, not share_title.
		assertEquals("快来看看", AppDriver.lastStarted().getStringExtra("sms_body"));
		assertTrue(screen.isFinishing());

		screen = open();
		screen.findViewById(R.id.tv_youxiang).performClick();
		AppDriver.idle(50);
		// Mail is sent through a chooser intent, not a fixed app.
		assertEquals(Intent.ACTION_CHOOSER, AppDriver.lastStarted().getAction());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutTheClientsAHintIsShownAndTheScreenStays() throws Exception {
		// With no client configured, each client-based target shows its not-supported hint and the
		// screen stays open. Only the close icon finishes it.
		ShareActivity screen = open();
		screen.findViewById(R.id.tv_weibo).performClick();
		toast(R.string.weibosdk_demo_not_support_api_hint);
		screen.findViewById(R.id.tv_weixin).performClick();
		toast(R.string.wxsdk_demo_not_support_api_hint);
		screen.findViewById(R.id.tv_pengyouquan).performClick();
		toast(R.string.wxsdk_demo_not_support_api_hint);
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.iv_close_share).performClick();
		assertTrue(screen.isFinishing());
	}
}
