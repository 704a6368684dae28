/*
 * Sends a report of up to three byte fields. Each report overload fills only as many fields as it
 * has arguments, on a new instance, and then sends it.
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

public class MultiByteReport extends BaseInfocReport {

    public MultiByteReport() {
        super(ConfigStrings.get(""));
    }

    @Override
    public void onInit() {
        // Writes 0 into the three byte fields instead of calling super.onInit, so fields an
        // overload leaves unset carry 0 if this hook runs before the overload's puts.
        putByte(ConfigStrings.get(""), (byte) 0);
        putByte(ConfigStrings.get(""), (byte) 0);
        putByte(ConfigStrings.get(""), (byte) 0);
    }

    public static void report(byte first) {
        MultiByteReport report = new MultiByteReport();
        report.putByte(ConfigStrings.get(""), first);
        report.report();
    }

    public static void report(byte first, byte second) {
        MultiByteReport report = new MultiByteReport();
        report.putByte(ConfigStrings.get(""), first);
        report.putByte(ConfigStrings.get(""), second);
        report.report();
    }

    public static void report(byte first, byte second, byte third) {
        MultiByteReport report = new MultiByteReport();
        report.putByte(ConfigStrings.get(""), first);
        report.putByte(ConfigStrings.get(""), second);
        report.putByte(ConfigStrings.get(""), third);
        report.report();
    }
}
