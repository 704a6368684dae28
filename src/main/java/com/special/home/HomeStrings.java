package com.special.home;

/**
 * Hidden-string helper of the weather files; hands its argument back unchanged.
 */
public class HomeStrings {

    public static String decode(String enc) {
        return ConfigStrings.get(enc);
    }
}
