/*
 * Part of the start (not the app): runs the app's screens under Robolectric, its host here, against the
 * backend replacement in stubs/server. The start and the tests use it to open screens the way Android would,
 * to let the network and the main looper run, and to read what a screen shows.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.lanvinor.mtdesign.AppInitializer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.UserLoginActivity;

public final class AppDriver {

	private AppDriver() {
	}

	public static BackendServer backend() {
		return BackendServer.shared();
	}

	/** Runs the main looper for ms of app time while real time passes too, so that HTTP replies arrive. */
	public static void idle(long ms) {
		long step = 50;
		for (long t = 0; t < ms; t += step) {
			ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(step);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds, for at most timeoutMs; returns whether it held. */
	public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
		for (long t = 0; t <= timeoutMs; t += 100) {
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return true;
				}
			} catch (Exception e) {
				// not yet
			}
			idle(100);
		}
		return false;
	}

	/** Creates, starts and resumes an activity as Android would for this intent. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		Intent i = intent != null ? intent : new Intent();
		i.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, i).setup();
		untilResourcesUnpacked();
		return controller.get();
	}

	/**
	 * The first start's resource dialog can't be cancelled and unpacks on its own thread, then sets the image
	 * loader up again: like a user, go on only once it has closed.
	 */
	private static void untilResourcesUnpacked() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				return !(d instanceof com.lanvinor.mtdesign.view.widget.LoadResouceProgressDialog) || !d.isShowing();
			}
		}, 30000);
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, null);
	}

	/** The next activity that the app started (from any screen), opened; null if none was started. */
	@SuppressWarnings("unchecked")
	public static Activity openNext() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(cls, next).setup().get();
			untilResourcesUnpacked();
			return screen;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Android's hand-back of a finished screen's result to the screen that started it for that result. */
	public static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a person sees on the screen: every shown TextView (buttons and edits included). */
	public static List<String> visibleTexts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		for (String text : visibleTexts(activity)) {
			System.out.println("  " + text.replace('\n', ' '));
		}
	}

	private static final AtomicInteger names = new AtomicInteger();

	/** A login name no other test has used in this run (the backend keeps its users for the whole run). */
	public static String uniqueName(String prefix) {
		return prefix + System.nanoTime() % 100000 + names.incrementAndGet();
	}

	/** Registers an account on the backend, as if made earlier on another phone; returns its user id. */
	public static String registerUser(String name, String password) {
		return field(post(backend().baseUrl() + "User/Register", "LoginName", name, "NickName", name, "Pwd", password,
				"Mail", name + "@example.com"), "UserId");
	}

	/** Logs in through the app's own login screen; returns that screen. */
	public static UserLoginActivity login(String name, String password) {
		UserLoginActivity screen = open(UserLoginActivity.class);
		((EditText) screen.findViewById(R.id.etAccount)).setText(name);
		((EditText) screen.findViewById(R.id.etPassword)).setText(password);
		screen.findViewById(R.id.tvLogin).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserSession.getInstance().isLoggedIn();
			}
		}, 5000);
		return screen;
	}

	/** A new account, logged in through the app; returns its user id. */
	public static String loginNewUser(String prefix) {
		String name = uniqueName(prefix);
		registerUser(name, "123456");
		login(name, "123456");
		return UserSession.getInstance().getUserId();
	}

	/** The app's own exit: clears the stored login, the session and the cached data, as leaving the app does. */
	public static void resetApp() {
		AppInitializer.exitApp(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A field of a JSON reply, as text. */
	public static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	/** A form POST to the backend, as a client other than the app would send it; returns the reply. */
	public static String post(String url, String... pairs) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String reply = scanner.hasNext() ? scanner.next() : "";
			in.close();
			return reply;
		} catch (Exception e) {
			throw new IllegalStateException(url, e);
		}
	}

	/** The intent of the screen the app started last (older ones are dropped); null if none. */
	public static Intent lastStarted() {
		Intent last = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	/** Leaves the login screen by back, as a user would; the app then prompts for login again when needed. */
	public static void leaveLogin() {
		open(UserLoginActivity.class).onBackPressed();
	}

	/** A new designer (by nickname) who publishes one work through the backend; returns {userId, workId}. */
	public static String[] publishWork(String nickName) {
		String base = backend().baseUrl();
		String name = uniqueName("designer");
		String user = field(post(base + "User/Register", "LoginName", name, "NickName", nickName, "Pwd", "123456", "Mail",
				name + "@example.com"), "UserId");
		post(base + "Designer/Register", "UserId", user, "DName", nickName, "mail", name + "@example.com", "phoneNumber",
				"13800000000");
		String work = field(post(base + "Works/Add", "UserId", user, "GoodsId", "1", "color", "1", "build", "1",
				"posTypes[0]", "1"), "WorksId");
		post(base + "Works/SetWorkOpen", "UserId", user, "workId", work, "isOpen", "1");
		return new String[] { user, work };
	}

	/** Lets what a test left running finish: idles until no dialog the app showed is still up (at most 3 s). */
	public static void settle() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
					if (d.isShowing()) {
						return false;
					}
				}
				return true;
			}
		}, 3000);
	}
}
