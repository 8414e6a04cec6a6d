/*
 * Robolectric tests for the about screen, opened from settings. It shows the app's version name,
 * and opens a topic screen and a web page. A topic screen started without a topic finishes
 * straight away.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.lanvinor.mtdesign.R;

import constant.AppConfig;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void aboutShowsTheVersionAndOpensTopicsAndTheProductPage() {
		AppDriver.open(SettingActivity.class).findViewById(R.id.tv_about_us).performClick();
		// openNext takes the activity started by the settings click and creates it.
		AboutUsActivity about = (AboutUsActivity) AppDriver.openNext();
		assertTrue(AppDriver.visibleTexts(about).contains(app.util.AppUtils2.getVersionName(about)));
		about.findViewById(R.id.view_2).performClick();
		AboutUsDetaiActivity detail = (AboutUsDetaiActivity) AppDriver.openNext();
		assertTrue(AppDriver.visibleTexts(detail).contains(detail.getString(R.string.logistics_and_afterSale)));
		assertTrue(AppDriver.visibleTexts(detail).contains(detail.getString(R.string.logistics_and_afterSale_detail)));
		// The product page is only checked through its intent. It must target WebViewActivity with
		// AppConfig.productInfoUrl and the product_intro title as extras.
		about.findViewById(R.id.view_7).performClick();
		Intent web = AppDriver.lastStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(AppConfig.productInfoUrl, web.getStringExtra("TargetUrl"));
		assertEquals(about.getString(R.string.product_intro), web.getStringExtra("topTitle"));
	}

	@Test
	public void topicScreenWithoutATopicCloses() {
		// The topic screen opened with no extras is expected to finish at once.
		assertTrue(AppDriver.open(AboutUsDetaiActivity.class).isFinishing());
	}
}
