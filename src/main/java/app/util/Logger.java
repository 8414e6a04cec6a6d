package app.util;

import android.util.Log;

public class Logger {

    /**
     * TAG
     */
    private static final String TAG = "com.lanvinor.mtdesign";
    public static boolean enabled = false;

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    /**
     * Send an INFO log message.
     */
    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(TAG, format(tag, message));
        }
    }
    /**
     * Send a DEBUG log message.
     */
    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(TAG, format(tag, message));
        }
    }

    /**
     * Send an ERROR log message.
     */
    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    /**
     * Send a an ERROR log message.
     */
    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(TAG, format(tag, message));
        }
    }

    /**
     * Send an ERROR log message.
     */
    public static void error(String message, Throwable t) {
        if (enabled) {
            Log.e(TAG, message, t);
        }
    }

    /**
     * Send a an ERROR log message and log the exception.
     */
    public static void error(String tag, String message, Throwable t) {
        if (enabled) {
            Log.e(TAG, format(tag, message), t);
        }
    }

    /**
     * Send a an VERBOSE log message.
     */
    public static void verbose(String tag, String message) {
        if (enabled) {
            Log.v(TAG, format(tag, message));
        }
    }

    /**
     * Send a an WARN log message.
     *
     */
    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(TAG, format(tag, message));
        }
    }

    /**
     * Send a an WARN log message and log the exception.
     */
    public static void warn(String tag, String message, Throwable t) {
        if (enabled) {
            Log.w(TAG, format(tag, message), t);
        }
    }

    /**
     * Formats the caller with its message.
     */
    protected static String format(String caller, String message) {
        return caller + ": " + message;
    }
}
