/*
 * Robolectric tests that the application's startup set up image loading, the crash handler, push
 * and the default font. They also check that the crash handler, given an exception, finishes open
 * screens, writes a log containing the message to the errorLog cache directory, and shows a toast.
 */
package com.lanvinor.mtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.lanvinor.mtdesign.view.ui.activity.SettingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import start.AppDriver;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

	@Test
	public void processStartSetsUpImagesCrashHandlerPushAndFont() {
		// Robolectric builds the application class before the test runs, so its startup code has
		// already run here.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertTrue(JPushInterface.isInitialized());
		assertEquals(CodeConstants.FONT_PATH, CalligraphyConfig.get().getFontPath());
	}

	@Test
	public void uncaughtExceptionClosesScreensWritesLogAndToasts() {
		SettingActivity screen = AppDriver.open(SettingActivity.class);
		// Calls the installed handler directly instead of throwing. The test thread keeps running
		// to check the effects.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		AppDriver.idle(100);
		assertTrue(screen.isFinishing());
		File[] logs = app.util.FileUtils.getOrCreateCacheDir(RuntimeEnvironment.getApplication(), "errorLog").listFiles();
		// Exactly one file is expected in errorLog, and it must contain the exception message.
		assertEquals(1, logs.length);
		assertTrue(read(logs[0]).contains("boom"));
		assertEquals(CrashHandler.ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads the whole file as UTF-8 and wraps any I/O failure in an unchecked exception, so tests
	 * need no throws clause.
	 */
	private static String read(File f) {
		try {
			return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
