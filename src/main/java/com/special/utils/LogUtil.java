/*
 * Static logging front for android.util.Log. The level methods d, i, e and warn pass the tag
 * through tagOf and the message through textOf, so a null tag becomes "special" and a null message
 * becomes the text "null". log, debug, error and info only forward to those level methods, and
 * info always uses the default tag.
 */
package com.special.utils;

import android.util.Log;

/**
 * The app's logger: every method writes the tag and message to android.util.Log at its level.
 */
public class LogUtil {

    static final String DEFAULT_TAG = "special";

    protected LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tagOf(tag), textOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tagOf(tag), textOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tagOf(tag), textOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tagOf(tag), textOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void info(String msg) {
        i(DEFAULT_TAG, msg);
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String textOf(String msg) {
        return String.valueOf(msg);
    }
}
