package com.special.common.outScence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Pages opened from outside the app (out-of-app scenes): marks their intents and keeps the
 * last intent and pending intent used to open one.
 */
public final class OutSceneHelper {
    private static final String TAG = "OutScene";
    /** Extra set on an intent that opens a page from outside the app. */
    public static final String EXTRA_OUT_SCENE = "extra_out_scene";
    public static final String EXTRA_OUT_SCENE_TIME = "extra_out_scene_time";

    private static volatile Intent lastIntent;
    private static volatile PendingIntent lastPendingIntent;

    private OutSceneHelper() {
    }

    public static void putSceneExtra(Intent intent) {
        intent.putExtra(EXTRA_OUT_SCENE, true);
        intent.putExtra(EXTRA_OUT_SCENE_TIME, System.currentTimeMillis());
    }

    public static void recordPendingIntent(Context context, PendingIntent pendingIntent) {
        lastPendingIntent = pendingIntent;
        Log.d(TAG, "pending intent recorded for " + context.getPackageName());
    }

    /** Logs whether the pending intent is the one recorded last. */
    public static void trackPendingIntent(Context context, PendingIntent pendingIntent) {
        Log.d(TAG, "pending intent sent, recorded=" + (pendingIntent != null && pendingIntent.equals(lastPendingIntent)));
    }

    public static void recordIntent(Context context, Intent intent) {
        lastIntent = intent;
        Log.d(TAG, "intent recorded: " + intent);
    }
}
