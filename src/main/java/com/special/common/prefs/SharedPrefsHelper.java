package com.special.common.prefs;

/**
 * Static access to the common store.
 */
public final class SharedPrefsHelper {
    private static final BasePrefs PREFS = new BasePrefs();

    private SharedPrefsHelper() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PREFS.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PREFS.putBoolean(key, value);
    }

    public static long getLong(String key, long defValue) {
        return PREFS.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        PREFS.putLong(key, value);
    }
}
