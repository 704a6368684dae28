/*
 * Carries three byte fields in a realtime report. The constructor puts 0 into each, the setters
 * put new values and return this for chaining, and the static report methods build, set and submit
 * in one call.
 */
package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class ByteFieldReport extends BaseInfocReport {
    public ByteFieldReport() {
        super(StringCipher.decrypt(""));
        enableRealtime();
        setFirst((byte) 0);
        setSecond((byte) 0);
        setThird((byte) 0);
    }

    public ByteFieldReport setFirst(byte value) {
        putByte(StringCipher.decrypt(""), value);
        return this;
    }

    public ByteFieldReport setSecond(byte value) {
        putByte(StringCipher.decrypt(""), value);
        return this;
    }

    public ByteFieldReport setThird(byte value) {
        putByte(StringCipher.decrypt(""), value);
        return this;
    }

    /**
     * The second field is never set here, so only the constructor's 0 is put for it.
     */
    public static void report(byte first, byte third) {
        new ByteFieldReport().setFirst(first).setThird(third).report();
    }

    public static void report(byte first, byte second, byte third) {
        new ByteFieldReport().setFirst(first).setSecond(second).setThird(third).report();
    }

    /**
     * Modes 1 to 5 map to the same level, and any other mode, such as 0 or 7, falls to the default
     * level 1.
     */
    public static byte toLevel(int mode) {
        byte level;
        switch (mode) {
            case 1:
                level = 1;
                break;
            case 2:
                level = 2;
                break;
            case 3:
                level = 3;
                break;
            case 4:
                level = 4;
                break;
            case 5:
                level = 5;
                break;
            default:
                level = 1;
                break;
        }
        return level;
    }
}
