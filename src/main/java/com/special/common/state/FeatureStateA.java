package com.special.common.state;

import com.special.common.prefs.BasePrefs;

/**
 * Home-session state of the card style switch (see
 * {@link com.special.common.config.FeatureConfig}): read once, kept until {@link #reset()}.
 */
public final class FeatureStateA {
    public static final FeatureStateA INSTANCE = new FeatureStateA();

    private static final String KEY_STYLE_ENABLED = "card_style_enabled";

    private Boolean styleEnabled;

    private FeatureStateA() {
    }

    public synchronized boolean isStyleEnabled() {
        if (styleEnabled == null) {
            styleEnabled = new BasePrefs().getBoolean(KEY_STYLE_ENABLED, true);
        }
        return styleEnabled;
    }

    public synchronized void reset() {
        styleEnabled = null;
    }
}
