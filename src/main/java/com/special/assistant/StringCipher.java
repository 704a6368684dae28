package com.special.assistant;

/**
 * The part's string helper: the hidden texts are handed back as given.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
