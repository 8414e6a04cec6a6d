/*
 * Sets up process-wide services once at startup and tears user state down again on exit. init sets
 * the logging flag from the build settings first, because the StrictMode, analytics and push debug
 * settings all read Logger.enabled afterwards. It then configures the shared image loader,
 * installs CrashHandler as the default handler for uncaught exceptions, starts push and sets the
 * default font. exitApp clears stored user info, the session, the address, photo-picker and config
 * singletons and the image memory cache, then either broadcasts "global_exit_app" or kills the
 * process.
 */
package com.lanvinor.mtdesign;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

import app.util.Logger;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.view.account.UserInfoStore;
import com.lanvinor.mtdesign.view.account.UserSession;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.data.PhotoPicker;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppInitializer {
	
	public static void init(Context context) {
		// Must stay first: every later setup step reads Logger.enabled, so moving it down would
		// make them read the flag before it is set from the build.
		Logger.enabled = BuildInfo.DEBUG_ENABLED;
		enableStrictMode();
		setupImageLoader(context);
		setupCrashHandler(context);
		setupAnalytics(context);
		setupPush(context);
		setupFont();
	}

	public static void enableStrictMode() {
		if (Logger.enabled) {
			try {
				// Looked up by reflection so that a missing StrictMode class or method ends in the
				// catch below instead of failing; enableDefaults is static, hence the null
				// receiver.
				Class<?> strictMode = Class.forName("android.os.StrictMode");
				Method method = strictMode.getMethod("enableDefaults");
				method.invoke(null);
			} catch (Exception e) {
				Logger.info("StrictMode", "... not supported. Skipping...");
			}
		}
	}

	public static void setupCrashHandler(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
	}
	
	public static void setupImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
 
        // Runs loader threads at priority 5 - 2 = 3, below normal, so image work competes less
        // with normal-priority threads.
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
 
        builder.denyCacheImageMultipleSizesInMemory();
 
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
 
        // 150 * 1024 * 1024 = 157,286,400 bytes of disk cache.
        builder.diskCacheSize(150 * 1024 * 1024); // 150 Mb
 
        // Last in, first out: the most recently requested image is loaded first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
 
        ImageLoaderConfiguration config = builder.build();
 
        ImageLoader.getInstance().init(config);
    }
	
	public static void setupAnalytics(Context context) {
		MobclickAgent.setDebugMode(Logger.enabled);
	}
	
	private static void setupFont() {
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
		.setDefaultFontPath(CodeConstants.FONT_PATH)
		.setFontAttrId(R.attr.fontPath).build());
	}
	
	private static void setupPush(Context context) {
		JPushInterface.setDebugMode(Logger.enabled);
		JPushInterface.init(context);
	}
	
	public static void exitApp(Context context) {
		
		//清除用户登录保存信息
		UserInfoStore.clearUserInfo(context);
		UserSession.getInstance().clearSession();
		
		AddressDataManager.getInstance().clearAll();
		PhotoPicker.getInstance().resetAll();
		ConfigManager.getInstance().clear();
		
		// Any exception here is ignored so that the exit steps below still run.
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
			
		}
		
		// With a context, exit is only signalled by broadcast and receivers of "global_exit_app"
		// do the closing; the process is killed only when no context is given.
		if (context != null) {
			Intent intent = new Intent("global_exit_app");
			context.sendBroadcast(intent);
			
		} else {
			MobclickAgent.onKillProcess(context);  
	        android.os.Process.killProcess(android.os.Process.myPid());  
		}
	}
}
