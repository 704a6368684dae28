/*
 * Sends one report that combines four caller-supplied values with the app's channel code and a
 * constant 0. All setters are private, so the static report method is the only place fields are
 * filled. It writes them in a fixed chain on a new instance and then calls the inherited report().
 */
package com.special.home.report;

import com.special.base.application.BaseApplication;
import com.special.home.ConfigStrings;
import com.special.kinfoc.BaseInfocReport;
import com.special.utils.ChannelUtils;

public class ChannelReport extends BaseInfocReport {

    public ChannelReport() {
        super(ConfigStrings.get(""));
    }

    private ChannelReport putFirst(byte statistic) {
        super.putByte(ConfigStrings.get(""), statistic);
        return this;
    }

    private ChannelReport putChannel() {
        // The byte cast keeps only the low 8 bits of the channel code, so a code of 300 would be
        // sent as 44.
        super.putByte(ConfigStrings.get(""), (byte) ChannelUtils.getCode(BaseApplication.getContext()));
        return this;
    }

    private ChannelReport putSecond(byte source) {
        super.putByte(ConfigStrings.get(""), source);
        return this;
    }

    private ChannelReport putCount(int gaid) {
        super.putInt(ConfigStrings.get(""), gaid);
        return this;
    }

    private ChannelReport putThird(byte openNotify) {
        super.putByte(ConfigStrings.get(""), openNotify);
        return this;
    }

    private ChannelReport putFourth(byte subId) {
        super.putByte(ConfigStrings.get(""), subId);
        return this;
    }

    public static void report(byte statistic, byte source, int gaid, byte openNotify) {
        new ChannelReport()
                .putFirst(statistic)
                .putChannel()
                .putSecond(source)
                .putCount(gaid)
                .putThird(openNotify)
                .putFourth((byte) 0)
                .report();
    }
}
