// Stand-in for the news SDK's util.DebugLog: writes debug lines to the Android log while enabled.
package com.cm.content.onews.util;

import android.util.Log;

/**
 * Off by default; a debug build or a test may switch the flags on.
 */
public class DebugLog {
    private static final String TAG = "onews";

    public static boolean enabled = false;
    public static boolean DEBUG = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Level 2 is Log.VERBOSE; other levels map to the Log priorities of the same number.
     */
    public static void logWithLevel(String msg, int level) {
        if (enabled) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), TAG, String.valueOf(msg));
        }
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

    /**
     * Gives {@code title}, then each line of {@code body} indented by {@code indent} spaces; a
     * non-null {@code header} comes first on its own line.
     */
    public static String formatBlock(Object header, String body, String title, int indent) {
        StringBuilder pad = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            pad.append(' ');
        }
        StringBuilder builder = new StringBuilder();
        if (header != null) {
            builder.append(header).append('\n');
        }
        builder.append(title);
        if (body != null) {
            for (String line : body.split("\n", -1)) {
                builder.append('\n').append(pad).append(line);
            }
        }
        return builder.toString();
    }

    public static void info(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
