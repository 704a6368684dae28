package com.special.home.settings;

/**
 * The guide flag of the home settings, read through the one AppSettings store of this package.
 */
public interface HomeSettings {

    static HomeSettings getInstance() {
        return AppSettings.getInstance();
    }

    boolean isGuideShown();
}
