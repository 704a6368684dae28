// Stand-in for the news SDK's log.DebugLog: writes debug lines to the Android log while enabled.
package com.cm.content.onews.log;

import android.util.Log;

/**
 * Off by default for log lines; errors are always written.
 */
public class DebugLog {
    private static final String TAG = "onews";

    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logStackTrace(StackTraceElement[] trace) {
        if (!enabled || trace == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : trace) {
            builder.append("\tat ").append(element).append('\n');
        }
        Log.w(TAG, builder.toString());
    }
}
