/*
 * Robolectric tests of the launch screen. They check what it clears and loads on start, the
 * one-second delay before it opens home, the launcher shortcut added only on the first launch, and
 * the designer card read from the cache that home fills. AppDriver.settle runs after each test.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.data.ConfigManager;
import app.util.ObjectCache;

import com.lanvinor.mtdesign.PreferenceStore;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IDesignerRecommandsRes;
import com.lanvinor.mtdesign.view.account.UserInfoStore;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	private SplashActivity launch() {
		// The screen is launched with the MAIN and LAUNCHER intent, as a launcher starts it.
		return AppDriver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void launchLoadsConfigAndClearsStoredUserThenOpensHomeAfterOneSecond() {
		AppDriver.resetApp();
		AppDriver.loginNewUser("splash");
		// This call takes any activity that login started, so the null check below sees only what
		// the launch itself starts.
		AppDriver.lastStarted();
		launch();
		assertNull(UserInfoStore.loadUserInfo(app));
		assertFalse(ConfigManager.getInstance().getGoodsTabs(app).isEmpty());
		// Nothing opens at once; home starts only after 1000 ms of idling.
		assertNull(AppDriver.lastStarted());
		AppDriver.idle(1000);
		assertEquals(HomeActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
	}

	@Test
	public void firstLaunchAddsOneLauncherShortcut() {
		launch();
		// The first launch sets guideUsed. The second launch must then add no shortcut, so exactly
		// one INSTALL_SHORTCUT broadcast carrying the app name may be counted.
		assertTrue(PreferenceStore.getInstance().getBoolean(app, "guideUsed"));
		launch();
		int shortcuts = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts++;
				assertEquals(app.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void launchShowsTheDesignerCachedByHome() {
		AppDriver.publishWork("卡片设计师");
		// Removing the cached entry first means the wait below shows that home wrote it again.
		ObjectCache.getInstance(app).remove("DESIGNER_RECMD");
		AppDriver.open(HomeActivity.class);
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ObjectCache.getInstance(app).get("DESIGNER_RECMD") != null;
			}
		}, 5000));
		IDesignerRecommandsRes.DesignerRecommands cached = (IDesignerRecommandsRes.DesignerRecommands) ObjectCache.getInstance(app).get("DESIGNER_RECMD");
		SplashActivity splash = launch();
		// The card container shows, and its name field matches the nickname home cached.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.frameLayout1).getVisibility());
		assertEquals(cached.NickName, ((TextView) splash.findViewById(R.id.tv_designer_name)).getText().toString());
		assertTrue(AppDriver.visibleTexts(splash).contains(cached.NickName));
	}
}
