/*
 * The start (not a test): `mvn -B -q -Pstart test` starts the backend replacement, then runs the app under
 * Robolectric from its launcher activity. The application class comes from the manifest; each screen the app
 * opens by itself is followed, and each is printed with its visible texts. It ends by itself.
 * The backend seeds only its catalogue, so before the app starts a designer publishes one work through the
 * backend's own endpoints, as another user of the shop would have done; the works feed then has it.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.lanvinor.mtdesign.view.ui.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		String base = AppDriver.backend().baseUrl();
		System.out.println("backend: " + base);
		publishWork(base);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = AppDriver.open(SplashActivity.class, launcher);
		for (int shown = 0; screen != null && shown < 5; shown++) {
			AppDriver.idle(3000);
			AppDriver.print(screen);
			screen = AppDriver.openNext();
		}
	}

	/** A designer registers, applies as designer, saves a work and makes it public. */
	static void publishWork(String base) {
		String user = AppDriver.field(AppDriver.post(base + "User/Register", "LoginName", AppDriver.uniqueName("designer"), "NickName", "设计师小林", "Pwd", "123456",
				"Mail", "designer1@example.com"), "UserId");
		AppDriver.post(base + "Designer/Register", "UserId", user, "DName", "林设计", "mail", "designer1@example.com",
				"phoneNumber", "13800000000");
		String work = AppDriver.field(AppDriver.post(base + "Works/Add", "UserId", user, "GoodsId", "1", "color", "1", "build", "1",
				"posTypes[0]", "1"), "WorksId");
		AppDriver.post(base + "Works/SetWorkOpen", "UserId", user, "workId", work, "isOpen", "1");
	}
}
