/*
 * Report with one byte field and two int fields and no static helper: callers chain withByte,
 * withCount and withTotal on a new instance, then call the inherited report() to send it.
 */
package com.special.home.report;

import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;

public class IntReport extends BaseInfocReport {

    public IntReport() {
        super(ConfigStrings.get(""));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    public IntReport withByte(byte statistic) {
        putByte(ConfigStrings.get(""), statistic);
        return this;
    }

    public IntReport withCount(int source) {
        putInt(ConfigStrings.get(""), source);
        return this;
    }

    public IntReport withTotal(int total) {
        putInt(ConfigStrings.get(""), total);
        return this;
    }
}
