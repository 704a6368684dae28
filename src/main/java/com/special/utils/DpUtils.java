package com.special.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class DpUtils {

    private DpUtils() {
    }

    /** dp to pixels at the screen's density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The device's app-scoped id (Settings.Secure.ANDROID_ID), "" when the device gives none. */
    public static String getAppId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The distribution channel named in the manifest, "" when none is. */
    public static String getChannel(Context context) {
        return ChannelUtils.readChannel(context);
    }

    /** The app's version name, "" when the package cannot be read. */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
