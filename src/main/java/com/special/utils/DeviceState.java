package com.special.utils;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

/**
 * Whether the device is set up and unlocked for the user, so that the app's own screens may show.
 */
public class DeviceState {

    private static volatile DeviceState instance;

    private final Context context;

    private DeviceState(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceState getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceState.class) {
                if (instance == null) {
                    instance = new DeviceState(context);
                }
            }
        }
        return instance;
    }

    /** True once setup has finished and the user has unlocked the device since boot. */
    public boolean isReady() {
        boolean provisioned = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 1) != 0;
        if (!provisioned) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            return userManager == null || userManager.isUserUnlocked();
        }
        return true;
    }
}
