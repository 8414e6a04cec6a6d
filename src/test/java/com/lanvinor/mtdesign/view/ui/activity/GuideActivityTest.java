/*
 * Walks the guide screen from start to finish. Tapping the fourth icon moves to a step that shows
 * "2", and jumping the pager to page index 2 swaps the slider row for the button row. The button
 * then starts the home screen and closes the guide.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

/** Nothing in the app starts the guide; it is opened from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void swipingThroughTheGuideTogglesTheStepRowsAndStartLeadsHome() {
		GuideActivity guide = AppDriver.open(GuideActivity.class);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.layoutSlider).getVisibility());
		// After this tap the step label "2" and the third icon are both visible.
		guide.findViewById(R.id.ivIcon4).performClick();
		AppDriver.idle(50);
		assertTrue(AppDriver.visibleTexts(guide).contains("2"));
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ivIcon3).getVisibility());
		// Index 2 is the third page. There the slider row is hidden and the button row is shown.
		guide.viewPager.setCurrentItem(2);
		AppDriver.idle(50);
		assertEquals(View.GONE, guide.findViewById(R.id.layoutSlider).getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.layoutBtn).getVisibility());
		guide.findViewById(R.id.btnAdd).performClick();
		assertEquals(HomeActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
