/*
 * Sends events under a single report name. onInit sets four byte fields to 0, and the static
 * helpers fill in a new report and send it straight away. The first field tells the two forms
 * apart: 2 for the three-value form and 1 for the two-value form.
 */
package com.special.locker.report;

import com.special.kinfoc.BaseInfocReport;
import com.special.locker.LockerStrings;

public class LockerEventReport extends BaseInfocReport {

    public LockerEventReport() {
        super(LockerStrings.decrypt(""));
    }

    @Override
    public void onInit() {
        putByte(LockerStrings.decrypt(""), (byte) 0);
        putByte(LockerStrings.decrypt(""), (byte) 0);
        putByte(LockerStrings.decrypt(""), (byte) 0);
        putByte(LockerStrings.decrypt(""), (byte) 0);
    }

    /**
     * The arguments are not written in order: b goes into the second field, then a, then c.
     */
    public static void reportTriple(byte a, byte b, byte c) {
        LockerEventReport report = new LockerEventReport();
        report.putByte(LockerStrings.decrypt(""), (byte) 2);
        report.putByte(LockerStrings.decrypt(""), b);
        report.putByte(LockerStrings.decrypt(""), a);
        report.putByte(LockerStrings.decrypt(""), c);
        report.report();
    }

    /**
     * Writes 1 in the first field, then a and b in order, and sets no fourth value.
     */
    public static void reportPair(byte a, byte b) {
        LockerEventReport report = new LockerEventReport();
        report.putByte(LockerStrings.decrypt(""), (byte) 1);
        report.putByte(LockerStrings.decrypt(""), a);
        report.putByte(LockerStrings.decrypt(""), b);
        report.report();
    }
}
