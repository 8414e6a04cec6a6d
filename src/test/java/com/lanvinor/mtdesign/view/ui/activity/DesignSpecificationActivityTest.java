package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.lanvinor.mtdesign.R;
import com.nineoldandroids.animation.ValueAnimator;

import app.design.HowToDesignTabThreeFragment;
import constant.AppConfig;
import start.AppDriver;

/** Nothing in the app starts the how-to-design screen; it runs from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignSpecificationActivityTest {

	@Test
	public void pagesSlideByThemselvesAndTheAboutTabLoadsItsPage() throws InterruptedException {
		// The pages loop their arrow animations forever: frames then follow the clock instead of running at once.
		ShadowChoreographer.setPaused(true);
		ActivityController<DesignSpecificationActivity> screen = Robolectric.buildActivity(DesignSpecificationActivity.class).setup();
		final DesignSpecificationActivity spec = screen.get();
		WebView about = (WebView) spec.findViewById(R.id.webView);
		assertEquals(AppConfig.baiduUrl, shadowOf(about).getLastLoadedUrl());
		assertTrue(spec.findViewById(R.id.tv_about_mei_t).isSelected());
		spec.findViewById(R.id.tv_how_to_design).performClick();
		assertTrue(spec.findViewById(R.id.tv_how_to_design).isSelected());
		assertFalse(spec.findViewById(R.id.tv_about_mei_t).isSelected());
		ViewPager pages = (ViewPager) spec.findViewById(R.id.viewPager);
		// The slide timer runs on the real clock on its own thread. Wait for its message without running the
		// looper, then let the looper take all that has come (on a slow machine, more than one slide may be due).
		for (long end = System.currentTimeMillis() + 60000; pages.getCurrentItem() == 0 && !spec.handler.hasMessages(999)
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		do {
			AppDriver.idle(50);
		} while (spec.handler.hasMessages(999));
		assertTrue(pages.getCurrentItem() >= 1);
		assertEquals(pages.getCurrentItem(), spec.currentPage);
		pages.setCurrentItem(2);
		AppDriver.idle(50);
		assertEquals(2, spec.currentPage);
		assertTrue(((HowToDesignTabThreeFragment) spec.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":2")).isAnimating());
		pages.setCurrentItem(3);
		AppDriver.idle(100);
		assertEquals(3, spec.currentPage);
		spec.findViewById(R.id.tv_about_mei_t).performClick();
		assertTrue(spec.findViewById(R.id.tv_about_mei_t).isSelected());
		assertEquals(AppConfig.baiduUrl, shadowOf(about).getLastLoadedUrl());
		// Leaving the screen stops its slide timer.
		screen.pause().stop().destroy();
	}

	@After
	public void tearDown() {
		// The screen never stops its looping arrows; they must not keep running into the next test.
		ValueAnimator.clearAllAnimations();
		ShadowChoreographer.setPaused(false);
	}
}
