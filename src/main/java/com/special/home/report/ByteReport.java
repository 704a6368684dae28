/*
 * Builds and sends a realtime report that carries three byte fields. The static report method
 * chains the three setters on a fresh instance and then calls the inherited report().
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

public class ByteReport extends BaseInfocReport {

    public ByteReport() {
        super(ConfigStrings.get(""));
        enableRealtime();

        // Seeds the first field with 0 so an instance built directly still carries it; report()
        // overwrites it through withFirst.
        withFirst((byte)0);
    }

    public ByteReport withFirst(byte first)
    {
        putByte(ConfigStrings.get(""), first);

        return this;
    }

    public ByteReport withSecond(byte second)
    {
        putByte(ConfigStrings.get(""), second);

        return this;
    }

    public ByteReport withThird(byte third)
    {
        putByte(ConfigStrings.get(""), third);

        return this;
    }

    public static void report(byte first, byte second, byte third) {
        new ByteReport()
                .withFirst(first)
                .withSecond(second)
                .withThird(third)
                .report();
    }
}
