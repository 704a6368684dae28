/*
 * Keeps an int bit set in which values from 1<<0 up to 1<<19 are OR-ed in through chained addFlag
 * calls. toHexString renders the accumulated set as hexadecimal text, choosing one of two format
 * strings depending on whether that text is a single digit.
 */
package com.special.news.connection;

import com.special.news.StringDecoder;

public class BitFlags {
    /**
     * Accumulated bits; starts empty, so a fresh instance renders as "0".
     */
    int flags = 0;
    public final int FLAG_1;
    public final int FLAG_2;
    public final int FLAG_4;
    public final int FLAG_8;
    public final int FLAG_16;
    public final int FLAG_32;
    public final int FLAG_64;
    public final int FLAG_128;
    public final int FLAG_256;
    public final int FLAG_512;
    public final int FLAG_1024;

    /**
     * Each constant holds one power of two, for example FLAG_1024 = 1 << 10 = 1024, for callers to
     * pass to addFlag.
     */
    public BitFlags() {
        FLAG_1 = 1;
        FLAG_2 = 1 << 1;
        FLAG_4 = 1 << 2;
        FLAG_8 = 1 << 3;
        FLAG_16 = 1 << 4;
        FLAG_32 = 1 << 5;
        FLAG_64 = 1 << 6;
        FLAG_128 = 1 << 7;
        FLAG_256 = 1 << 8;
        FLAG_512 = 1 << 9;
        FLAG_1024 = 1 << 10;
    }

    // Only single-bit flags are accepted
    public BitFlags addFlag(int flag) {
        // Exactly one bit set at positions 0 through 19 passes. Combined masks such as 3, zero,
        // and 1 << 20 or higher throw before flags changes.
        switch (flag) {
            case 1 << 0:
            case 1 << 1:
            case 1 << 2:
            case 1 << 3:
            case 1 << 4:
            case 1 << 5:
            case 1 << 6:
            case 1 << 7:
            case 1 << 8:
            case 1 << 9:
            case 1 << 10:
            case 1 << 11:
            case 1 << 12:
            case 1 << 13:
            case 1 << 14:
            case 1 << 15:
            case 1 << 16:
            case 1 << 17:
            case 1 << 18:
            case 1 << 19:
                break;
            default:
                throw new RuntimeException(StringDecoder.decode(""));
        }
        // OR-ing makes adding the same flag twice a no-op.
        flags |= flag;
        return this;
    }

    public String toHexString() {
        String ret = Integer.toHexString(flags);

        // For example, flags 5 gives "5" (one digit) and flags 0x41 gives "41" (the other branch).
        if (ret.length() == 1) {
            ret = String.format(StringDecoder.decode(""), ret);
        } else {
            ret = String.format(StringDecoder.decode(""), ret);
        }
        return ret;
    }
}
