/*
 * Turns an int into hex text and then applies one of two decoded format patterns.
 */
package com.special.news.model;

import com.special.news.StringDecoder;

public class HexEncoder {
    public static final String FORMAT =
            StringDecoder.decode("");

    public static String toHex(int value) {
        String s = Integer.toHexString(value);
        String out;
        // The choice depends only on digit count: 10 gives "a" and takes the first pattern, while
        // 255 gives "ff" and takes the second.
        if (s.length() == 1) {
            out = String.format(StringDecoder.decode(""), s);
        } else {
            out = String.format(StringDecoder.decode(""), s);
        }
        return out;
    }
}
