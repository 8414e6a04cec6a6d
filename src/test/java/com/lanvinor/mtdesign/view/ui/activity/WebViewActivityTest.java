/*
 * Checks the in-app web page screen, opened with a TargetUrl, a top title and an Action extra. The
 * first test follows one page through loading with the app's web parameters appended, link
 * handling, back-key history, and the top-right button that finishes with a result. The second
 * test opens the screen with no extras.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void pageLoadsWithTheAppParamsBackWalksHistoryAndPaymentReturns999() {
		String page = AppDriver.backend().baseUrl() + "Res/Pages/ProductInfo.html";
		WebViewActivity screen = AppDriver.open(WebViewActivity.class,
				new Intent().putExtra("TargetUrl", page).putExtra("topTitle", "产品介绍").putExtra("Action", 51));
		WebView web = (WebView) screen.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(page + "?" + BaseRequest.getWebParams(), shadow.getLastLoadedUrl());
		assertTrue(AppDriver.visibleTexts(screen).contains("产品介绍"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnTopRightBtn).getVisibility());
		String next = AppDriver.backend().baseUrl() + "Res/Pages/PrintEffect.html";
		// An http page link is left to the WebView itself. A tel: link is handed to another
		// activity, and the loaded address stays the same.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, next));
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
		assertEquals("tel:4008001234", shadowOf(screen).getNextStartedActivity().getDataString());
		assertEquals(page + "?" + BaseRequest.getWebParams(), shadow.getLastLoadedUrl());
		// With history available, the back key steps back one page instead of closing the screen.
		shadow.setCanGoBack(true);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(screen.isFinishing());
		// The top-right button closes the screen with result code 999 and clears the web history.
		screen.findViewById(R.id.btnTopRightBtn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(999, shadowOf(screen).getResultCode());
		assertTrue(shadow.wasClearHistoryCalled());
	}

	@Test
	public void withoutAnAddressNothingLoads() {
		WebViewActivity screen = AppDriver.open(WebViewActivity.class);
		// No address means no load, a hidden progress bar and an invisible top-right button.
		assertEquals(null, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(View.GONE, screen.findViewById(R.id.processBar).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnTopRightBtn).getVisibility());
	}
}
