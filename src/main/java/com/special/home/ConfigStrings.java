package com.special.home;

/**
 * The home part's hidden-string helper. The strings stay as given: nothing is decoded here.
 */
public class ConfigStrings {

    public static String get(String enc) {
        return enc;
    }

    public static String decode(String enc) {
        return get(enc);
    }

    public static String getConfigString(String enc) {
        return get(enc);
    }
}
