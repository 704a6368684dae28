/*
 * Sends a realtime report of an action with its position, retry count, the local hour and a
 * network code. Because the constructor is private, instances only come from report, which enables
 * realtime on each one.
 */
package com.special.assistant.report;

import com.cmcm.ad.data.common.utils.net.NetUtils;
import com.special.assistant.StringCipher;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseInfocReport;

import java.util.Calendar;

public class HourReport extends BaseInfocReport {
    private HourReport() {
        super(StringCipher.decrypt(""));
    }

    public static void report(int action, int position) {
        report(action, position, 0);
    }

    public static void report(int action, int position, int retry) {
        HourReport report = new HourReport();
        report.enableRealtime();
        report.putByte(StringCipher.decrypt(""), (byte) action);
        report.putByte(StringCipher.decrypt(""), (byte) position);
        report.putByte(StringCipher.decrypt(""), (byte) getHour());
        report.putByte(StringCipher.decrypt(""), (byte) retry);
        report.putByte(StringCipher.decrypt(""), (byte) getNetworkType());
        report.report();
    }

    /**
     * Hour of day in the default time zone, 0 to 23, so it always fits in the byte field.
     */
    private static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Checks the NetUtils type name against four StringCipher strings in order. The first equal
     * one decides the code 2, 4, 8 or 16, and no match gives 0.
     */
    private static int getNetworkType() {
        String netType = NetUtils.getNetworkTypeName(BaseApplication.getContext(), StringCipher.decrypt(""));
        if (netType.equals(StringCipher.decrypt(""))) {
            return 2;
        }
        if (netType.equals(StringCipher.decrypt(""))) {
            return 4;
        }
        if (netType.equals(StringCipher.decrypt(""))) {
            return 8;
        }
        if (netType.equals(StringCipher.decrypt(""))) {
            return 16;
        }
        return 0;
    }
}
