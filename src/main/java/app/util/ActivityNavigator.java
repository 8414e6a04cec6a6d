package app.util;

import android.app.Activity;

import com.lanvinor.mtdesign.R;

/**
 * Screen transitions. Code 1 is the default: the new screen slides in from the right and goes back
 * out to the right. Code 2 is for screens shown over the current one (login, register): they come up
 * from the bottom and go back down. Any other code keeps the system transition.
 */
public class ActivityNavigator {

	public static final byte ANIM_DEFAULT = 1;
	public static final byte ANIM_BOTTOM = 2;

	/**
	 * Called right after starting another activity from activity.
	 */
	public static void applyOpenTransition(Activity activity, byte anim) {
		if (activity == null) {
			return;
		}
		if (anim == ANIM_DEFAULT) {
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (anim == ANIM_BOTTOM) {
			activity.overridePendingTransition(R.anim.pop_in_bottom, 0);
		}
	}

	/**
	 * Called right after activity.finish().
	 */
	public static void applyCloseTransition(Activity activity, byte anim) {
		if (activity == null) {
			return;
		}
		if (anim == ANIM_DEFAULT) {
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else if (anim == ANIM_BOTTOM) {
			activity.overridePendingTransition(0, R.anim.pop_out_bottom);
		}
	}

	/**
	 * Closing transition of a screen that was shown with the same code; called after finish().
	 */
	public static void navigateWithFlag(Activity activity, byte anim) {
		applyCloseTransition(activity, anim);
	}

	/**
	 * Closing transition after the activity finished itself (e.g. on the back key).
	 */
	public static void onActivityFinished(Activity activity, byte anim) {
		applyCloseTransition(activity, anim);
	}
}
