/*
 * Static helpers used across the app: relative time labels, sharing a rendered view as an image,
 * colored text, profile navigation, a launcher shortcut with a remembered flag, the system crop
 * screen, and package, task, network and email checks. Sharing runs from shareView, which renders
 * the view to a bitmap, into shareBitmap. shareBitmap writes that bitmap to one cache file, opens
 * the system chooser or ShareActivity depending on AppConfig.currentEnv, then recycles the bitmap.
 * addShortcut and hasShortcut share a single preference flag.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvinor.mtdesign.PreferenceStore;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.DesignerInfoActivity;
import com.lanvinor.mtdesign.view.ui.activity.OtherUserActivity;
import com.lanvinor.mtdesign.view.ui.activity.ShareActivity;
import com.lanvinor.mtdesign.view.ui.activity.SplashActivity;
import com.lanvinor.mtdesign.view.ui.activity.UserActivity;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;

import app.data.ConfigManager;
import app.ui.BaseActivity;
import constant.AppConfig;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AppUtils2 {

	/**
	 * Capture mode for shareView: the view is rendered by BitmapUtils.captureView and shared at
	 * its captured size.
	 */
	public static final int MODE_FIXED_SIZE = 0x0;

	/**
	 * Capture mode for shareView: the view's drawing cache, on a transparent background, is drawn
	 * into the share_image layout and that ImageView is captured.
	 */
	public static final int MODE_ORIGINAL_SIZE = 0x1;

	/**
	 * Share type for shareBitmap: the image is saved with 300 by 300 as the target size; the value
	 * is also sent to ShareActivity as share_type.
	 */
	public static final int SHARE_SYSTEM = 0;

	/**
	 * Share type for shareBitmap: the image is saved at the bitmap's own width and height.
	 */
	public static final int SHARE_APP = 1;

	/** Preference key remembering that the home screen shortcut was added. */
	private static final String SHORTCUT_ADDED_KEY = "shortcut_added";

	/**
	 * Returns a label for how long before from the moment to lies, comparing calendar fields
	 * rather than elapsed time. Within one minute either way it returns the just-now text, and
	 * when to is later by more than a minute it returns an empty string. Otherwise the first
	 * field, from year down to minute, where from is larger gives the gap: hours 10 and 8 on one
	 * day give 2 hours, and from in January with to in the previous December gives 1 year.
	 */
	public static String timeAgo(GregorianCalendar from, GregorianCalendar to) {

		long fromTimestamp = from.getTimeInMillis();
		long toTimestamp = to.getTimeInMillis();

		long delta = fromTimestamp - toTimestamp;

		String timeStr = "";

		if (Math.abs(delta) <= 60 * 1000) {
			timeStr = "刚刚";
		} else {
			if (delta < 0) {
				timeStr = "";
			} else {
				final int fromYear = from.get(Calendar.YEAR);
				final int toYear = to.get(Calendar.YEAR);

				if (fromYear > toYear) { // 不同年
					final int YEAR_GAP = fromYear - toYear;
					timeStr = YEAR_GAP + "年前";
				} else if (fromYear == toYear) {
					final int fromMonth = from.get(Calendar.MONTH);
					final int toMonth = to.get(Calendar.MONTH);
					if (fromMonth > toMonth) { // 不同月
						final int MONTH_GAP = fromMonth - toMonth;
						timeStr = MONTH_GAP + "月前";
					} else if (fromMonth == toMonth) {
						final int fromDayOfMonth = from
								.get(Calendar.DAY_OF_MONTH);
						final int toDayOfMonth = to.get(Calendar.DAY_OF_MONTH);
						if (fromDayOfMonth > toDayOfMonth) { // 不同天
							final int DAY_GAP = fromDayOfMonth - toDayOfMonth;
							timeStr = DAY_GAP + "天前";
						} else if (fromDayOfMonth == toDayOfMonth) { // 同一天
							final int fromHour = from
									.get(Calendar.HOUR_OF_DAY);
							final int toHour = to.get(Calendar.HOUR_OF_DAY);
							if (fromHour > toHour) {
								final int HOUR_GAP = fromHour - toHour;
								timeStr = HOUR_GAP + "小时前";
							} else if (fromHour == toHour) {
								final int fromMinute = from
										.get(Calendar.MINUTE);
								final int toMinute = to.get(Calendar.MINUTE);

								if (fromMinute > toMinute) {
									final int MINUTE_GAP = fromMinute
											- toMinute;
									timeStr = MINUTE_GAP + "分钟前";
								} else {
									timeStr = "刚刚";
								}
							}
						}
					}
				}
			}
		}

		return timeStr;
	}

	/**
	 * Shares the app's share icon resource through the SHARE_SYSTEM path, with no title, text or
	 * ids.
	 */
	public static void shareDefault(Context context) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_setting_share);

		shareBitmap(context, SHARE_SYSTEM, bitmap, null, null, null, null);
	}

	public static void shareView(Context context, View view, String title,
			String content, String skuId, String workId) {
		shareView(context, view, MODE_FIXED_SIZE, title, content, skuId, workId);
	}

	/**
	 * Renders view to a bitmap and hands it to shareBitmap. When both skuId and workId are set,
	 * mode is ignored and the raw drawing cache is sent as SHARE_SYSTEM. Otherwise mode picks the
	 * capture method and SHARE_APP is used, and an unknown mode shares nothing.
	 */
	public static void shareView(Context context, View view, int mode,
			String title, String content, String skuId, String workId) {

		// A white background is painted first so the capture has no transparent areas;
		// MODE_ORIGINAL_SIZE replaces it with transparent below.
		view.setBackgroundColor(Color.WHITE);

		if (!TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(workId)) {
			// getDrawingCache only returns the rendering while the cache is enabled; it is
			// disabled again after sharing.
			view.setDrawingCacheEnabled(true);
			final Bitmap bitmap = view.getDrawingCache();
			if (bitmap != null) {
				shareBitmap(context, SHARE_SYSTEM, bitmap, title, content,
						skuId, workId);
			}
			view.setDrawingCacheEnabled(false);
		} else {
			if (mode == MODE_FIXED_SIZE) {
				view.setDrawingCacheEnabled(true);
				final Bitmap bitmap = BitmapUtils.captureView(view);
				if (bitmap != null) {
					shareBitmap(context, SHARE_APP, bitmap, title, content,
							skuId, workId);
				}
				view.setDrawingCacheEnabled(false);
			} else if (mode == MODE_ORIGINAL_SIZE) {

				view.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));

				view.setDrawingCacheEnabled(true);
				Bitmap bitmap = view.getDrawingCache();
				if (bitmap != null) {
					// The cached rendering is placed in the share_image layout, so the shared
					// image is that ImageView's capture rather than the view's own pixels.
					ImageView imageView = (ImageView) LayoutInflater
							.from(context).inflate(R.layout.share_image, null);
					imageView.setImageBitmap(bitmap);
					imageView.setDrawingCacheEnabled(true);
					Bitmap shareBitmap = BitmapUtils.captureViewCache(imageView);
					if (shareBitmap != null) {
						shareBitmap(context, SHARE_APP, shareBitmap, title,
								content, skuId, workId);
					}
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				view.setDrawingCacheEnabled(false);
			}
		}

		// Runs after every branch, passing a null bitmap to BitmapUtils.setBackground for the view
		// in place of the white or transparent background set above.
		BitmapUtils.setBackground(view, (Bitmap) null);
	}

	/**
	 * Saves bitmap to the cache file DesignSharePhoto.png, the same name for every share, and
	 * opens a share screen only if the save succeeded. The test environment uses the system
	 * chooser; release starts ShareActivity with the path, mode and each non-empty extra; any
	 * other environment opens nothing. The bitmap is recycled in every case, so callers must not
	 * reuse it.
	 */
	private static void shareBitmap(Context context, int mode, Bitmap bitmap,
			String title, String content, String skuId, String workId) {
		if (bitmap != null) { // 保存为文件，并分享出去
			File imageFile = FileUtils.getCacheFile(context,
					"DesignSharePhoto.png");
			boolean scaleSuccess = false;
			if (mode == SHARE_SYSTEM) {
				scaleSuccess = BitmapUtils.scaleAndSave(bitmap, imageFile, 300,
						300);
			} else if (mode == SHARE_APP) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				scaleSuccess = BitmapUtils.scaleAndSave(bitmap, imageFile,
						width, height);
			}

			if (scaleSuccess) {
				if (AppConfig.currentEnv == AppConfig.envTest) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(imageFile));
					if (!TextUtils.isEmpty(title))
						intent.putExtra(Intent.EXTRA_SUBJECT, title);
					if (!TextUtils.isEmpty(content))
						intent.putExtra(Intent.EXTRA_TEXT, content);
					context.startActivity(Intent.createChooser(intent,
							context.getString(R.string.app_name))); // 设置分享的标题
				} else if (AppConfig.currentEnv == AppConfig.envRelease) {
					Intent intent = new Intent(context, ShareActivity.class);
					intent.putExtra("share_image_path",
							imageFile.getAbsolutePath());
					intent.putExtra("share_type", mode);
					if (!TextUtils.isEmpty(title))
						intent.putExtra("share_title", title);
					if (!TextUtils.isEmpty(content))
						intent.putExtra("share_content", content);
					if (!TextUtils.isEmpty(skuId))
						intent.putExtra("share_sku_id", skuId);
					if (!TextUtils.isEmpty(workId))
						intent.putExtra("share_work_id", workId);
					context.startActivity(intent);
				}
			}

			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Formats strResId with args, then colors the characters from start up to end, exclusive, with
	 * colorResId. The offsets apply to the formatted text: if it reads Total 12 items, then start
	 * 6 and end 8 color only 12. Offsets outside the text make setSpan throw.
	 */
	public static SpannableStringBuilder styledString(final Context context,
			final int strResId, final int start, final int end,
			final int colorResId, final Object... args) {
		final SpannableStringBuilder style = new SpannableStringBuilder();
		final ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(
				context.getResources().getColor(colorResId));
		style.append(context.getString(strResId, args));
		// INCLUSIVE_EXCLUSIVE: text later inserted at start takes the color, text inserted at end
		// does not.
		style.setSpan(fontColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * An empty userId or the signed-in user's id opens UserActivity; otherwise visitorType chooses
	 * DesignerInfoActivity over OtherUserActivity. USER_ID goes into the bundle in every case.
	 */
	public static void openUserProfile(BaseActivity activity, String userId,
			boolean visitorType) {
		final Bundle bundle = new Bundle();
		bundle.putString("USER_ID", userId);

		// 自己的主页
		if (TextUtils.isEmpty(userId)
				|| userId.equals(UserSession.getInstance().getUserId())) {
			activity.launchActivity(UserActivity.class, bundle, false);
		} else if (visitorType) {
			activity.launchActivity(DesignerInfoActivity.class, bundle, false);
		} else {
			activity.launchActivity(OtherUserActivity.class, bundle, false);
		}
	}

	/**
	 * Only 1 counts as true; 0, 2 or any other value opens OtherUserActivity for another user.
	 */
	public static void openUserProfile(BaseActivity activity, String userId,
			int visitorType) {
		openUserProfile(activity, userId, visitorType == 1);
	}
	
	public static Typeface getTypeface(final Context context) {
		return ConfigManager.getInstance().loadTypeface(context, "mriam.ttf");
	}
	
	public static GoodsTypePopupWindow createView(final Context context) {
		final GoodsTypePopupWindow view = new GoodsTypePopupWindow(context);
		return view;
	}

	/**
	 * Asks the launcher for a home screen shortcut that opens SplashActivity.
	 */
	public static void addShortcut(final Context context) {
		Intent launchIntent = new Intent(context, SplashActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Launcher broadcast; duplicate false asks the launcher not to add a second copy, and the
		// icon extra is only added when the application's icon id is not 0.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		int icon = context.getApplicationInfo().icon;
		if (icon != 0) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(context, icon));
		}
		context.sendBroadcast(shortcut);
		// Set right after the broadcast whether or not the launcher created the shortcut, so
		// hasShortcut reports only that the request was sent.
		PreferenceStore.getInstance().putBoolean(context, SHORTCUT_ADDED_KEY, true);
	}

	public static boolean hasShortcut(final Context context) {
		return PreferenceStore.getInstance().getBoolean(context, SHORTCUT_ADDED_KEY);
	}

	/**
	 * System crop screen for a square image, written as JPEG to output.
	 */
	public static Intent createCropIntent(final Uri source, final File output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		// With return-data false the crop screen writes to the output URI instead of returning the
		// image in the result Intent; aspect 1:1 with 300 by 300 output gives a square.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(output));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/**
	 * @return 0 when the package info cannot be read
	 */
	public static int getVersionCode(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * @return "" when the package info cannot be read
	 */
	public static String getVersionName(final Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isAppInstalled(final Context context, final String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Whether one of the app's tasks is alive (an activity of this app is in its back stack).
	 */
	@SuppressWarnings("deprecation")
	public static boolean isAppRunning(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// At most 100 tasks are examined; a task matches when its base or top activity belongs to
		// this package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		if (tasks == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if ((task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
					|| (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetworkAvailable(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isValidEmail(final String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
