/*
 * Sends a two-byte report through a single static entry point, since both setters are private.
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

/**
 * 发送双字节上报的对象，ref & sub 为两个字节
 */
public class SimpleReport extends BaseInfocReport {
    public SimpleReport() {
        super(ConfigStrings.get(""));
    }

    private SimpleReport putFirst(byte first) {
        super.putByte(ConfigStrings.get(""), first);
        return this;
    }

    private SimpleReport putSecond(byte second) {
        super.putByte(ConfigStrings.get(""), second);
        return this;
    }

    public static void send(byte ref, byte sub) {
        // ref is written through putSecond and sub through putFirst, so the argument order differs
        // from the setter names.
        new SimpleReport()
                .putSecond(ref)
                .putFirst(sub)
                .report();
    }
}
