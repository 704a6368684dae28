package com.special.common.config;

import com.special.common.state.FeatureStateA;

/**
 * Feature switches of the common module.
 */
public final class FeatureConfig {
    private FeatureConfig() {
    }

    /** Whether the cards use the styled look. */
    public static boolean isStyleEnabled() {
        return FeatureStateA.INSTANCE.isStyleEnabled();
    }
}
