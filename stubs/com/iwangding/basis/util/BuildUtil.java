// Stand-in for the speed-test SDK's BuildUtil: the device id is the Settings.Secure ANDROID_ID.
package com.iwangding.basis.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class BuildUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
