/*
 * Sends a report of three byte fields, and ReportServiceImpl forwards its report calls here. The
 * onInit override writes 0 into three byte fields. The static report method writes the caller's
 * three values on a new instance and sends it.
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

public class TripleByteReport extends BaseInfocReport {

    public TripleByteReport() {
        super(ConfigStrings.get(""));
    }

    @Override
    public void onInit() {
        putByte(ConfigStrings.get(""), (byte) 0);
        putByte(ConfigStrings.get(""), (byte) 0);
        putByte(ConfigStrings.get(""), (byte) 0);
    }

    public static void report(byte first, byte second, byte third) {
        TripleByteReport report = new TripleByteReport();
        report.putByte(ConfigStrings.get(""), first);
        report.putByte(ConfigStrings.get(""), second);
        report.putByte(ConfigStrings.get(""), third);
        report.report();
    }
}
