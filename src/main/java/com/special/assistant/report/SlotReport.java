/*
 * Realtime slot report whose overloads all lead into the four-field method, which puts action,
 * source, a full int code and ad type.
 */
package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class SlotReport extends BaseInfocReport {
    public SlotReport() {
        super(StringCipher.decrypt(""));
        enableRealtime();
    }

    public static void report(byte action, int source, int adType) {
        report(action, (byte) source, 0, (byte) adType);
    }

    /**
     * An int first argument picks this code variant, with action fixed at 3. Pass a byte to get
     * the action variant instead, where code is 0.
     */
    public static void report(int code, int source, int adType) {
        report((byte) 3, (byte) source, code, (byte) adType);
    }

    public static void report(byte action, byte source, int code, byte adType) {
        SlotReport report = new SlotReport();
        report.putByte(StringCipher.decrypt(""), action);
        report.putByte(StringCipher.decrypt(""), source);
        report.putInt(StringCipher.decrypt(""), code);
        report.putByte(StringCipher.decrypt(""), adType);
        report.report();
    }
}
