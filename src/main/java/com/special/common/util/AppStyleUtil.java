package com.special.common.util;

/**
 * The app style under the names the permission guide uses; see
 * {@link com.special.common.style.AppStyleUtil}.
 */
public final class AppStyleUtil extends com.special.common.style.AppStyleUtil {
    private AppStyleUtil() {
    }

    /** Same as {@code isStyleOne()}. */
    public static boolean isPrimaryStyle() {
        return isStyleOne();
    }

    /** Same as {@code isStyleTwo()}. */
    public static boolean isSecondaryStyle() {
        return isStyleTwo();
    }
}
