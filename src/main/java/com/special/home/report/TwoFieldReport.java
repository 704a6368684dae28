/*
 * Report with two byte fields whose keys are looked up once at class load. Callers chain putFirst
 * and putSecond on a new instance and then call send, which only calls the inherited report().
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

public class TwoFieldReport extends BaseInfocReport {
    private final static String firstKey = ConfigStrings.get("");
    private final static String secondKey = ConfigStrings.get("");

    public TwoFieldReport() {
        super(ConfigStrings.get(""));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    public TwoFieldReport putFirst (byte first) {
        super.putByte(firstKey, first);
        return this;
    }

    public TwoFieldReport putSecond(byte second) {
        super.putByte(secondKey, second);
        return this;
    }

    public void send() {
        report();
    }
}
