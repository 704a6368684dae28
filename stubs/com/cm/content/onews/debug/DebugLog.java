// Stand-in for the news SDK's debug.DebugLog: writes debug lines to the Android log while enabled.
package com.cm.content.onews.debug;

import android.util.Log;

/**
 * Off by default; a debug build or a test may switch it on.
 */
public class DebugLog {
    private static final String TAG = "onews";

    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        if (enabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    /**
     * For lines the caller already formatted with String.format.
     */
    public static void printfFormatted(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
