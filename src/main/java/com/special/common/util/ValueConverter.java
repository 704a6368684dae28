package com.special.common.util;

import android.text.TextUtils;

import com.special.common.prefs.BasePrefs;

/**
 * Reads an ad's value and the value threshold set for a placement.
 * Also imported as {@code common.value.ValueConverter}.
 */
public class ValueConverter {
    private static final String KEY_THRESHOLD_PREFIX = "value_threshold_";

    protected ValueConverter() {
    }

    /** The number in {@code value}, 0 when it holds none. */
    public static float toFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The threshold set for placement {@code key}, else {@code defValue}. */
    public static float getFloat(String key, float defValue) {
        return new BasePrefs().getFloat(KEY_THRESHOLD_PREFIX + key, defValue);
    }

    /** Same as {@link #getFloat(String, float)}. */
    public static float toFloatOrDefault(String key, float defValue) {
        return getFloat(key, defValue);
    }
}
