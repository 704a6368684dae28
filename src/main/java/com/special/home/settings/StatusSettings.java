/*
 * Singleton preference store of red-dot flags for the cooler, boost and clean features, plus one
 * more flag and a timestamp. Each accessor reads or writes a single boolean or long under a
 * decoded key through BasePreferences. Values read as false or 0 until written.
 */
package com.special.home.settings;

import com.special.common.prefs.BasePreferences;
import com.special.home.ConfigStrings;

public class StatusSettings extends BasePreferences {
    private static final String COOLER_RED_DOT_KEY = ConfigStrings.decode("");
    private static final String BOOST_RED_DOT_KEY = ConfigStrings.decode("");
    private static final String CLEAN_RED_DOT_KEY = ConfigStrings.decode("");
    private static final String FLAG_D_KEY = ConfigStrings.decode("");
    private static final String TIMESTAMP_KEY = ConfigStrings.decode("");
    
    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, once, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final StatusSettings INSTANCE = new StatusSettings();
    }
    
    public static StatusSettings getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public boolean isCoolerRedDot() {
        return getBoolean(COOLER_RED_DOT_KEY, false);
    }
    
    public void setCoolerRedDot(boolean value) {
        putBoolean(COOLER_RED_DOT_KEY, value);
    }
    
    public boolean isBoostRedDot() {
        return getBoolean(BOOST_RED_DOT_KEY, false);
    }
    
    public void putBoostRedDot(boolean value) {
        putBoolean(BOOST_RED_DOT_KEY, value);
    }
    
    public void setFlagD(boolean value) {
        putBoolean(FLAG_D_KEY, value);
    }
    
    public boolean isCleanRedDot() {
        return getBoolean(CLEAN_RED_DOT_KEY, false);
    }
    
    public void putCleanRedDot(boolean value) {
        putBoolean(CLEAN_RED_DOT_KEY, value);
    }

    /**
     * Alias for putBoostRedDot; both write the same key.
     */
    public void setBoostRedDot(boolean value) {
        putBoostRedDot(value);
    }

    /**
     * Alias for putCleanRedDot; both write the same key.
     */
    public void setCleanRedDot(boolean value) {
        putCleanRedDot(value);
    }

    /**
     * Returns 0 when nothing is stored; no method here writes this key.
     */
    public long getTimestamp() {
        return getLong(TIMESTAMP_KEY, 0L);
    }
}
