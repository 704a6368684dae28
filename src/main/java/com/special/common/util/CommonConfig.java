package com.special.common.util;

import com.special.common.prefs.BasePrefs;

/**
 * Master switch of the common module's online features; on unless switched off.
 */
public final class CommonConfig {
    private static final String KEY_ENABLED = "common_config_enabled";

    private CommonConfig() {
    }

    public static boolean isEnabled() {
        return new BasePrefs().getBoolean(KEY_ENABLED, true);
    }
}
