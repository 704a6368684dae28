package com.special.home.settings;

import com.special.common.prefs.BasePreferences;
import com.special.home.ConfigStrings;

public class StatusSettings extends BasePreferences {
    private static final String FLAG_A_KEY = ConfigStrings.decode("");
    private static final String FLAG_B_KEY = ConfigStrings.decode("");
    private static final String FLAG_C_KEY = ConfigStrings.decode("");
    private static final String FLAG_D_KEY = ConfigStrings.decode("");
    private static final String TIMESTAMP_KEY = ConfigStrings.decode("");
    
    private static class InstanceHolder {
        private static final StatusSettings INSTANCE = new StatusSettings();
    }
    
    public static StatusSettings getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public boolean isFlagA() {
        return getBoolean(FLAG_A_KEY, false);
    }
    
    public void setFlagA(boolean value) {
        putBoolean(FLAG_A_KEY, value);
    }
    
    public boolean isFlagB() {
        return getBoolean(FLAG_B_KEY, false);
    }
    
    public void setFlagB(boolean value) {
        putBoolean(FLAG_B_KEY, value);
    }
    
    public void setFlagD(boolean value) {
        putBoolean(FLAG_D_KEY, value);
    }
    
    public boolean isFlagC() {
        return getBoolean(FLAG_C_KEY, false);
    }
    
    public void setFlagC(boolean value) {
        putBoolean(FLAG_C_KEY, value);
    }

    public void setBoostRedDot(boolean value) {
        setFlagB(value);
    }

    public void setCleanRedDot(boolean value) {
        setFlagC(value);
    }

    public long getTimestamp() {
        return getLong(TIMESTAMP_KEY, 0L);
    }
}
