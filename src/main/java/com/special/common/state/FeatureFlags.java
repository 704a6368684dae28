package com.special.common.state;

/**
 * The account feature switch under the name the home screen imports; see
 * {@link com.special.common.flags.FeatureFlags}.
 */
public final class FeatureFlags extends com.special.common.flags.FeatureFlags {
    private FeatureFlags() {
    }
}
