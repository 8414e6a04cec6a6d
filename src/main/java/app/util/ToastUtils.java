/*
 * Shows toasts from any thread by posting a ToastShower, built from the text, duration and
 * context, to a handler on the main looper. The two-argument overloads use a short duration, skip
 * null or empty text, and skip resource ids that are not positive.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	static Toast toast = null;
	static Object toastLock = new Object();

	public static void showToast(Context context, String text) {
		try {
			if (context != null && text != null && text.length() > 0) {
				showToast(context, text, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
		}
	}

	public static void showToast(Context context, int message) {
		if (context != null && message > 0) {
			try {
				String text = context.getResources().getString(message);
				showToast(context, text, Toast.LENGTH_SHORT);
			} catch (Exception e) {
			}
		}
	}

	public static void showToast(Context context, String text, int duration) {

		if (text == null || text.length() == 0)
			return;

		if (context == null)
			return;

		// Recreates the handler and the lock if those static fields were cleared.
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());

		if (toastLock == null)
			toastLock = new Object();

		mainHandler.post(new ToastShower(text, duration, context));

	}

}
