/*
 * Puts part and adoption as two byte fields into a new report and calls report(). Unlike the
 * realtime reports, it never calls enableRealtime.
 */
package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class PairReport extends BaseInfocReport {
    public PairReport() {
        super(StringCipher.decrypt(""));
    }

    public static void report(byte part, byte adoption) {
        PairReport report = new PairReport();
        report.putByte(StringCipher.decrypt(""), part);
        report.putByte(StringCipher.decrypt(""), adoption);
        report.report();
    }
}
