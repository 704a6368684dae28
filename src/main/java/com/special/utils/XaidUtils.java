package com.special.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.special.base.application.BaseApplication;

/**
 * The anonymous device id (xaid) and the system's restriction of the app.
 */
public class XaidUtils {

    /** The fixed id that a known batch of old devices reports for every unit. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private XaidUtils() {
    }

    /** True when the device gives a usable anonymous id. */
    public static boolean isEnabled() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return !TextUtils.isEmpty(id) && !BROKEN_ANDROID_ID.equals(id);
    }

    /** True when the user has restricted the app's background work (Android 9 and later). */
    public static boolean isRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }
}
