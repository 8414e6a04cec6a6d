/*
 * Handles uncaught exceptions for the whole process. It broadcasts "global_exit_app", renders the
 * stack trace into a string, appends the thread id and app version, writes that to a timestamped
 * file in the cache "errorLog" directory, starts ErrorToastThread to show a toast and then waits
 * one second. The file just written is kept in crashLogFile, and readCrashLog returns its text
 * once and deletes it. extractCrashLocation and extractExceptionName parse such trace text.
 */
package com.lanvinor.mtdesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.FileUtils;
import app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	public final static String ERROR_MESSAGE = "程序出错, 请重新启动应用程序";
	/**
	 * Package-private so that ErrorToastThread can use it to show the toast.
	 */
	Context appContext;
	/**
	 * Set only by saveCrashLog and null until then, so readCrashLog must be called after a crash
	 * has been saved by this same instance.
	 */
	private File crashLogFile;

	public CrashHandler(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Returns "" when the version name is null or empty or the lookup throws, so callers can
	 * append the result without a null check.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}
	
	/**
	 * 捕获未处理异常, 记录异常信息到日志文件并提示用户
	 */
	@Override
	public void uncaughtException(final Thread thread, Throwable ex) {
		ByteArrayOutputStream baos = null;
		PrintStream printStream = null;
		StringBuilder sb = new StringBuilder();
		
		if (appContext != null) {
			Intent intent = new Intent("global_exit_app");
			appContext.sendBroadcast(intent);
		}
		
		try {
			baos = new ByteArrayOutputStream();
			printStream = new PrintStream(baos);
			// The trace is printed into memory and then decoded with the platform default charset.
			ex.printStackTrace(printStream);
			byte[] data = baos.toByteArray();
			sb.append(new String(data));
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (printStream != null)
					printStream.close();
				if (baos != null)
					baos.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
        long threadId = thread.getId();
		
        Logger.info("Thread.getName()="+ thread.getName() + " id="+threadId+" state="+thread.getState()+", info = "+sb.toString());

		// The log holds the trace first, then lines such as "threadId=1" and "currentVersion="
		// followed by the version name.
		sb.append("\n").append("threadId="+threadId);
		sb.append("\n").append("currentVersion=" + getAppVersionName(appContext));
		
		saveCrashLog(sb.toString());
		showErrorToast();
		
		// Keeps the crashing thread busy for one second after the toast thread starts, giving it
		// time to show its message before this handler returns.
		try {
            Thread.sleep(1000L);
        } catch(Exception exception) {
           
        }

	}
	
	/**
	 * 错误信息提示
	 */
	private void showErrorToast() {
		new ErrorToastThread(this).start();
    }
	
	public static void showActivityMessage(Activity context, String title, String msgText) {
	}
	
	public static void showContextMessage(Context context, String title, String msgText) {
		
	}
	
	private void saveCrashLog(String info) {
		
		File log = null;
		File errorLogDir = FileUtils.getOrCreateCacheDir(appContext, "errorLog");
		
		// Named by the millisecond timestamp, e.g. 1700000000000.log; if a file of that name
		// already exists it is deleted and written anew.
		log = new File(errorLogDir, System.currentTimeMillis() + ".log");
		
		if (log.exists()) {
			log.delete();
		} else {
			// Only reached when the file is absent; creates the errorLog directory if it is
			// missing.
			log.getParentFile().mkdirs();
		}
		
		crashLogFile = log;
		
		FileOutputStream fos = null;
		try {
			log.createNewFile();
			fos = new FileOutputStream(log);
			fos.write(info.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String readCrashLog(){
		
		FileInputStream fis = null;
		String content = null;
		File log = crashLogFile;
		try {

			if (log.exists()) {
				// Reads the whole file with a single read call into a buffer sized to its length.
				byte[] buffer = new byte[(int) log.length()];
				fis = new FileInputStream(log);
				fis.read(buffer);
				content = new String(buffer);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				// Deletion happens in finally, so the log is removed even when reading failed, and
				// a later call on the same file returns null.
				if (log.exists()) {
					// 读取完毕， 删除错误日志

					log.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
		
	}
	
	/**
	 * 找出程序发生Crash的代码位置
	 */
	public static String extractCrashLocation(String info){
		
		String location = "unknow";
		// Cuts the text at the first mention of the app package so that the match lands on an app
		// frame: "at com.lanvinor.mtdesign.X.y(Foo.java:42)" matches "(Foo.java:42)", and
		// stripping the brackets gives "Foo.java:42"; with no match the result is "unknow".
		int start = info.indexOf("com.lanvinor.mtdesign");
		if(start != -1){
			
			info = info.substring(start);
			String regex = "\\(([a-zA-Z0-9_]+)\\.java:([0-9]+)\\)";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(info);
			if(matcher.find()){
				location = matcher.group();
				//匹配正则表达式前面的括号和后面的括号
				location = location.substring(1, location.length()-1);
			}
		}
		
		return location;
	}
	
	/**
	 * 找出Exception类型
	 */
	public static String extractExceptionName(String info){
		
		// 9 and 16 are the lengths of "Exception" and "OutOfMemoryError", so each cut keeps the
		// whole name. A "Exception" found past index 40 is ignored and "OutOfMemoryError" is
		// searched instead. For "java.lang.NullPointerException: x", exIndex is 21, the cut gives
		// "java.lang.NullPointerException" and the text after the last dot,
		// "NullPointerException", is returned.
		String exName = "unknow";
		int index = 9;
		int exIndex = info.indexOf("Exception");
		if(exIndex > 40 || exIndex == -1){
			exIndex = info.indexOf("OutOfMemoryError");
			index = 16;
		}
		if(exIndex != -1){
			info = info.substring(0, exIndex + index);
			info = info.substring(info.lastIndexOf(".")+1);
			exName = info;
		}
		return exName;
	}
	
	
}
