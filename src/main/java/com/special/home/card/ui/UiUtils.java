/*
 * Reports whether the styled UI may be used: only when the feature flag is on and the device runs
 * above KitKat (API 19).
 */
package com.special.home.card.ui;

import android.os.Build;

import com.special.common.config.FeatureConfig;

public class UiUtils {


    public static boolean isSupported(){
        return FeatureConfig.isStyleEnabled() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;

    }
}
