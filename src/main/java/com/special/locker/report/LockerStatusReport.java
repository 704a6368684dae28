/*
 * Reports one status byte under a single report name. onInit sets both fields to 0, and
 * reportStatus writes the given status and a fixed 1 before sending.
 */
package com.special.locker.report;

import com.special.kinfoc.BaseInfocReport;
import com.special.locker.LockerStrings;

public class LockerStatusReport extends BaseInfocReport {

    public LockerStatusReport() {
        super(LockerStrings.decrypt(""));
    }

    @Override
    public void onInit() {
        putByte(LockerStrings.decrypt(""), (byte) 0);
        putByte(LockerStrings.decrypt(""), (byte) 0);
    }

    public static void reportStatus(byte status) {
        LockerStatusReport report = new LockerStatusReport();
        report.putByte(LockerStrings.decrypt(""), status);
        // The second field is fixed at 1 for every report made through reportStatus.
        report.putByte(LockerStrings.decrypt(""), (byte) 1);
        report.report();
    }
}
