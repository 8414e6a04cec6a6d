/*
 * Tests two design-view widgets directly under Robolectric, with no activity. A
 * MaskableFrameLayout must draw whichever frame of an animated mask is current, and must keep its
 * mask when a pressed background changes state. A TSDesignPlanFrameLayoutHolder must place its
 * print area from a SKU workspace, scaled to a parent larger than the workspace's own units.
 */
package com.lanvinor.mtdesign.view.widget.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

@RunWith(RobolectricTestRunner.class)
public class DesignLayersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void anAnimatedMaskShowsEachFrameAndTheBackgroundStaysOutOfTheMask() {
		MaskableFrameLayout layout = new MaskableFrameLayout(context);
		// A small fixed size lets the mask bitmap be sampled at pixel (0,0) for the current
		// frame's color.
		layout.setLayoutParams(new FrameLayout.LayoutParams(4, 4));
		AnimationDrawable frames = new AnimationDrawable();
		frames.addFrame(new ColorDrawable(Color.RED), 100);
		frames.addFrame(new ColorDrawable(Color.BLUE), 100);
		layout.setMaskHolder(frames);
		assertEquals(Color.RED, layout.createMaskBitmap(frames).getPixel(0, 0));
		frames.selectDrawable(1);
		assertEquals(Color.BLUE, layout.createMaskBitmap(frames).getPixel(0, 0));

		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.GREEN));
		background.addState(new int[0], new ColorDrawable(Color.GRAY));
		layout.setBackground(background);
		layout.setPressed(true);
		// Pressing switches the background's state drawable, but the mask field must still be the
		// animated frames.
		assertSame(frames, layout.mask);
	}

	@Test
	public void aPlanOnAParentLargerThanTheWorkspaceUnitsScalesItsPrintAreaUp() {
		FrameLayout parent = new FrameLayout(context);
		TSDesignPlanFrameLayoutHolder holder = new TSDesignPlanFrameLayoutHolder(context);
		parent.addView(holder);
		GoodsSku sku = new GoodsSku();
		GoodsSku.SkuRegion region = sku.new SkuRegion();
		region.X = 400;
		region.Y = 200;
		region.W = 480;
		region.H = 640;
		sku.Workspaces = new ArrayList<GoodsSku.SkuRegion>(Arrays.asList(region));
		// Worked example: each expected value is the region scaled by 1.25. X 400 becomes 500, Y
		// 200 becomes 250, W 480 becomes 600 and H 640 becomes 800, inside a 1600 by 1600 layout.
		holder.setupLayout(1600, 1600, sku, null, new DisplayImageOptions.Builder().build());
		MarginLayoutParams printArea = (MarginLayoutParams) holder.maskLayout.getLayoutParams();
		assertEquals(Arrays.asList(500, 250, 600, 800),
				Arrays.asList(printArea.leftMargin, printArea.topMargin, printArea.width, printArea.height));
	}
}
