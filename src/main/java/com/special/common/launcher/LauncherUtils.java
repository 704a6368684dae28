package com.special.common.launcher;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Marks that the app is bringing one of its pages up from the background.
 */
public final class LauncherUtils {
    private static final String TAG = "LauncherUtils";

    private static volatile boolean launching;
    private static volatile long launchMarkedAt;

    private LauncherUtils() {
    }

    public static void markLaunching(Context context, boolean isLaunching) {
        launching = isLaunching;
        launchMarkedAt = SystemClock.elapsedRealtime();
        Log.d(TAG, "launching=" + launching + " from " + context.getPackageName() + " at " + launchMarkedAt);
    }
}
