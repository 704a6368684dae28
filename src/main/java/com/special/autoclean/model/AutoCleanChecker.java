package com.special.autoclean.model;

import com.special.common.prefs.SharedPrefsHelper;

/**
 * Auto clean can run once the user has confirmed, in the permission result dialog, that the app
 * may start by itself.
 */
public class AutoCleanChecker {
    public static final String KEY_AUTO_START_GRANTED = "auto_clean_auto_start_granted";

    public static boolean isEligible() {
        return SharedPrefsHelper.getBoolean(KEY_AUTO_START_GRANTED, false);
    }
}
