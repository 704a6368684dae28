/*
 * Thin wrappers over android.util.Log. Each method logs at one level (info, debug, warning or
 * error), uses the tag "Assistant" when the tag is null or empty, and logs a null message as the
 * text "null" through String.valueOf.
 */
package com.special.assistant.schedule;

import android.util.Log;

/**
 * Log of the assistant part.
 */
public class AssistantLog {
    private static final String DEFAULT_TAG = "Assistant";

    public static void log(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        logDebug(DEFAULT_TAG, msg);
    }

    /**
     * logMessage and log make the same info-level call; logFailure and logError both log at error
     * level.
     */
    public static void logMessage(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void logFailure(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tagOf(tag), String.valueOf(msg));
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
