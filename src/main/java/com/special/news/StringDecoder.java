package com.special.news;

/**
 * The news part's hidden-string helper: hands its argument back unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
