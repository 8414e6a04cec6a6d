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
	public void readingTheBundledConfigCountsItsImagesAndDownloadAllStartsFromZero() {
		final ResourceMapActivity map = AppDriver.open(ResourceMapActivity.class);
		final TextView total = (TextView) map.findViewById(R.id.tv_all_count);
		map.findViewById(R.id.btnData).performClick();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return total.getText().toString().startsWith("总共有");
			}
		}, 3000));
		assertTrue(map.dataReady);
		assertEquals("总共有" + map.countResources() + "张图片", total.getText().toString());
		total.setText("");
		map.findViewById(R.id.btn_all).performClick();
		AppDriver.idle(500);
		assertEquals("总共有" + map.totalCount + "张图片", total.getText().toString());
		assertEquals(map.totalCount, map.successCount + map.failCount);
	}
}
