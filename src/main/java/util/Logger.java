/*
 * Sends debug and error messages to Android's log under the single tag "LockScreen", so filtering
 * on that tag shows all of them.
 */
package util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {
    private static final String TAG = "LockScreen";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(String msg, Exception ex) {
        Log.e(TAG, msg, ex);
    }

    /**
     * Takes any Throwable, so Errors get a stack trace as well as Exceptions.
     */
    public static void logThrowable(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
