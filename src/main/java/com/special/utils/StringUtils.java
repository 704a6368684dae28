/*
 * Null-safe emptiness check that delegates to Android's TextUtils.isEmpty.
 */
package com.special.utils;

import android.text.TextUtils;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
