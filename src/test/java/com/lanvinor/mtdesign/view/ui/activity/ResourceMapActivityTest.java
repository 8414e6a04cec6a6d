package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

/** A developer tool nothing in the app starts; it runs from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceMapActivityTest {

	@Test
	public void readingTheBundledConfigCountsItsImagesAndDownloadAllLoadsThem() {
		final ResourceMapActivity map = AppDriver.open(ResourceMapActivity.class);
		final TextView total = (TextView) map.findViewById(R.id.tv_all_count);
		map.findViewById(R.id.btnData).performClick();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return total.getText().toString().startsWith("总共有");
			}
		}, 30000));
		assertTrue(map.dataReady);
		assertEquals("总共有92张图片", total.getText().toString());
		total.setText("");
		map.findViewById(R.id.btn_all).performClick();
		// The 92 addresses name 30 distinct images. loadImage gives all loads of one address the same
		// target id, so once one completes UIL drops or cancels the others: each image counts once or more.
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.successCount >= 30;
			}
		}, 30000));
		assertEquals("总共有92张图片", total.getText().toString());
		assertEquals("  已下载" + map.successCount + "张图片", ((TextView) map.findViewById(R.id.tv_count)).getText().toString());
		assertEquals(0, map.failCount);
	}
}
