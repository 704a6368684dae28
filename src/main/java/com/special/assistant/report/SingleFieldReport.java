/*
 * Wraps one byte field, put as 0 in the constructor. setValue puts a new value and returns this
 * for chaining, and realtime is never enabled.
 */
package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class SingleFieldReport extends BaseInfocReport {
    public SingleFieldReport() {
        super(StringCipher.decrypt(""));
        setValue((byte) 0);
    }

    public SingleFieldReport setValue(byte value) {
        putByte(StringCipher.decrypt(""), value);
        return this;
    }
}
