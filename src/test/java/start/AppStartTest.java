/*
 * Starts the app as the launcher would and checks that the splash screen hands over to the home
 * screen. The home screen's works feed, loaded from the test backend, must show the expected entry
 * within 5000 ms.
 */
package start;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensSplashThenHomeWithTheWorksFeedFromTheServer() {
		// The backend is given its work before launch, so the home feed has content to load.
		AppStart.publishWork(AppDriver.backend().baseUrl());
		AppDriver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		AppDriver.idle(1500);
		final Activity home = AppDriver.openNext();
		assertTrue(home instanceof HomeActivity);
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppDriver.visibleTexts(home).contains("设计师小林");
			}
		}, 5000));
	}
}
