package com.special.config;

/**
 * The same switches as {@link com.special.feature.FeatureSwitch}, under the name part of the app uses.
 */
public class FeatureSwitch extends com.special.feature.FeatureSwitch {

    private FeatureSwitch() {
    }
}
