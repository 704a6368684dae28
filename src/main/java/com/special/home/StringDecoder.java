package com.special.home;

/**
 * Hidden-string helper of the main card page; hands its argument back unchanged.
 */
public class StringDecoder {

    public static String decode(String enc) {
        return ConfigStrings.get(enc);
    }
}
