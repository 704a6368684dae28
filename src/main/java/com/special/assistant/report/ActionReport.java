/*
 * Builds and submits one action report per call: a static report method makes a
 * private-constructed instance, enables realtime, puts four byte fields and calls report().
 */
package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class ActionReport extends BaseInfocReport {
    private ActionReport() {
        super(StringCipher.decrypt(""));
    }

    public static void report(int action, int iteration) {
        report(action, iteration, 0);
    }

    /**
     * Each int is narrowed to a byte, so values above 127 wrap (iteration 200 is put as -56). The
     * fourth field is always 1.
     */
    public static void report(int action, int iteration, int position) {
        ActionReport report = new ActionReport();
        report.enableRealtime();
        report.putByte(StringCipher.decrypt(""), (byte) action);
        report.putByte(StringCipher.decrypt(""), (byte) iteration);
        report.putByte(StringCipher.decrypt(""), (byte) position);
        report.putByte(StringCipher.decrypt(""), (byte) 1);
        report.report();
    }
}
