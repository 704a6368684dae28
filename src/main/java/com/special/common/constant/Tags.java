package com.special.common.constant;

/**
 * Shared constants.
 */
public final class Tags {
    /** Language of the default locale version; also the prefix of the reported country code. */
    public static final String LOCALE_TAG = "zh";

    private Tags() {
    }
}
