/*
 * Tests for the help tour, opened directly. lit tells whether an indicator dot has the highlight
 * colour. page finds a tour page by the tag the pager's fragment adapter gives it. The test moves
 * the pager and checks that the dot follows. It then checks that a touch on the first page, or the
 * cancel button, closes the screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static com.lanvinor.mtdesign.view.ui.activity.DesignSteps.touch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

/** Nothing in the app starts the help tour; it runs from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignHelpActivityTest {

	static boolean lit(DesignHelpActivity help, int icon) {
		GradientDrawable dot = (GradientDrawable) help.findViewById(icon).getBackground();
		// The dot is lit when its default fill colour equals sixColor.
		return dot.getColor().getDefaultColor() == help.getResources().getColor(R.color.sixColor);
	}

	static View page(DesignHelpActivity help, int n) {
		// The tag has the form android:switcher:<pager id>:<position>; the assert fails if that
		// page was never created.
		Fragment f = help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + n);
		assertNotNull(f);
		return f.getView();
	}

	@Test
	public void swipingThroughThePagesAnimatesEachAndATouchOrCancelCloses() {
		DesignHelpActivity help = AppDriver.open(DesignHelpActivity.class);
		ViewPager pager = (ViewPager) help.findViewById(R.id.viewPager);
		pager.setCurrentItem(1);
		AppDriver.idle(100);
		assertTrue(lit(help, R.id.ivIcon1));
		assertFalse(lit(help, R.id.ivIcon0));
		// Visiting page 1 loads its small image.
		assertNotNull(((ImageView) page(help, 1).findViewById(R.id.iv_spread_small)).getDrawable());
		pager.setCurrentItem(2);
		AppDriver.idle(100);
		assertTrue(lit(help, R.id.ivIcon2));
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		AppDriver.idle(100);
		assertTrue(lit(help, R.id.ivIcon0));
		// A down event alone closes the tour.
		page(help, 0).findViewById(R.id.view_1).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		assertTrue(help.isFinishing());
		help = AppDriver.open(DesignHelpActivity.class);
		help.findViewById(R.id.ids_cancel).performClick();
		assertTrue(help.isFinishing());
	}
}
