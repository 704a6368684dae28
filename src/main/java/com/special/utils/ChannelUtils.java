package com.special.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel, given by the manifest's meta-data {@code CHANNEL} on the application.
 */
public class ChannelUtils {

    static final String META_CHANNEL = "CHANNEL";

    private ChannelUtils() {
    }

    /** The channel as a number; 0 when the manifest names none or a channel that is not a number. */
    public static int getCode(Context context) {
        String channel = readChannel(context);
        try {
            return Integer.parseInt(channel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(META_CHANNEL);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
