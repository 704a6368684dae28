package com.special.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * The app's feature switches, kept in the preferences file "feature_switch": a master switch (key
 * "enabled") for the features that go to the network (ads, news, lock screen, schedules), and
 * under it one for ads ("ad_enabled") and one for news ("news_enabled"). A switch that was never
 * set is on.
 */
public class FeatureSwitch {

    private static final String PREFS = "feature_switch";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_AD = "ad_enabled";
    private static final String KEY_NEWS = "news_enabled";

    protected FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return read(KEY_ENABLED);
    }

    public static boolean isAdEnabled() {
        return isEnabled() && read(KEY_AD);
    }

    public static boolean isNewsEnabled() {
        return isEnabled() && read(KEY_NEWS);
    }

    private static boolean read(String key) {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return true;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            return prefs.getBoolean(key, true);
        } catch (ClassCastException e) {
            return true;
        }
    }
}
