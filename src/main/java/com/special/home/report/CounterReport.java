/*
 * Sends a three-field counter report in which one field carries the caller's value and the other
 * two are written as 0. Each static method creates its own instance, so calls share no report
 * state.
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

/**
 * 三个计数器上报功能
 */
public class CounterReport extends BaseInfocReport {
    /**
     * Keys are looked up once when the class loads and are reused by every report this class
     * sends.
     */
    private final static String firstKey = ConfigStrings.get("");
    private final static String thirdKey = ConfigStrings.get("");
    private final static String secondKey = ConfigStrings.get("");

    public CounterReport() {
        super(ConfigStrings.get(""));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    /**
     * 上报 thirdKey 值，其余置 0
     */
    public static void reportByte(byte v) {
        CounterReport report = new CounterReport();
        report.putByte(firstKey, (byte) 0);
        report.putByte(secondKey, (byte) 0);
        report.putByte(thirdKey, v);
        report.report();
    }

    /**
     * 上报在 firstKey 值，其余置 0
     */
    public static void reportCount(int v) {
        CounterReport report = new CounterReport();
        // Here the first field is written as an int, while reportByte and reportTotal write it as
        // a byte 0; the second field likewise becomes an int only in reportTotal.
        report.putInt(firstKey, v);
        report.putByte(secondKey, (byte) 0);
        report.putByte(thirdKey, (byte) 0);
        report.report();
    }

    /**
     * 上报总计数
     */
    public static void reportTotal(int total) {
        CounterReport report = new CounterReport();
        report.putByte(firstKey, (byte) 0);
        report.putInt(secondKey, total);
        report.putByte(thirdKey, (byte) 0);
        report.report();
    }

}
