package com.special.common.style;

import com.special.common.prefs.BasePrefs;

/**
 * The app's look: which tabs the home screen shows and how the main list is drawn.
 * The style code is kept in the common store under {@link #KEY_STYLE}; without one the
 * standard style applies.
 */
public class AppStyleUtil {
    public static final String KEY_STYLE = "app_style";

    /** Main list and news, no wallpaper tabs. */
    public static final int STYLE_STANDARD = 0;
    /** Standard tabs with the cleaner first: clean tab title and icons, weather on the list. */
    public static final int STYLE_CLEAN = 256;
    public static final int STYLE_ONE = 257;
    public static final int STYLE_TWO = 258;
    public static final int STYLE_THREE = 259;
    public static final int STYLE_FOUR = 260;
    public static final int STYLE_FIVE = 261;
    public static final int STYLE_SIX = 262;

    protected AppStyleUtil() {
    }

    public static int getStyle() {
        return new BasePrefs().getInt(KEY_STYLE, STYLE_STANDARD);
    }

    public static boolean isCleanStyle() {
        return getStyle() == STYLE_CLEAN;
    }

    public static boolean isStyleOne() {
        return getStyle() == STYLE_ONE;
    }

    public static boolean isStyleTwo() {
        return getStyle() == STYLE_TWO;
    }

    public static boolean isStyleThree() {
        return getStyle() == STYLE_THREE;
    }

    public static boolean isStyleFour() {
        return getStyle() == STYLE_FOUR;
    }

    public static boolean isStyleFive() {
        return getStyle() == STYLE_FIVE;
    }

    public static boolean isStyleSix() {
        return getStyle() == STYLE_SIX;
    }
}
