package com.special.utils;

/**
 * The same logger as {@link LogUtil} (d/e/i/log come from it), under the name part of the app uses.
 */
public class DebugLog extends LogUtil {

    private DebugLog() {
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }
}
