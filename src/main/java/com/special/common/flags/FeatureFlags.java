package com.special.common.flags;

import com.special.common.prefs.BasePrefs;

/**
 * Switch of the account feature, read once per home session and kept until {@link #reset()}.
 */
public class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private static final String KEY_ENABLED = "feature_account_enabled";

    private Boolean enabled;

    protected FeatureFlags() {
    }

    public synchronized boolean isEnabled() {
        if (enabled == null) {
            enabled = new BasePrefs().getBoolean(KEY_ENABLED, true);
        }
        return enabled;
    }

    public synchronized void reset() {
        enabled = null;
    }
}
