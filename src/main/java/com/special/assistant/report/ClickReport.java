/*
 * Sends a realtime click report. report() turns the mode into a small code, narrows stage, ad type
 * and feature type to bytes, adds a network code, and puts the error code as a full int before
 * calling report().
 */
package com.special.assistant.report;

import com.cmcm.ad.data.common.utils.net.NetUtils;
import com.special.assistant.StringCipher;
import com.special.assistant.config.ReportMode;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseInfocReport;

public class ClickReport extends BaseInfocReport {
    public ClickReport() {
        super(StringCipher.decrypt(""));
        enableRealtime();
    }

    public static void report(ReportMode mode, int stage, int errorCode, int adType, int featureType) {
        int value = getModeValue(mode);
        ClickReport report = new ClickReport();
        report.putByte(StringCipher.decrypt(""), (byte) value);
        report.putByte(StringCipher.decrypt(""), (byte) stage);
        report.putByte(StringCipher.decrypt(""), (byte) getNetworkType());
        report.putInt(StringCipher.decrypt(""), errorCode);
        report.putByte(StringCipher.decrypt(""), (byte) adType);
        report.putByte(StringCipher.decrypt(""), (byte) featureType);
        report.report();
    }

    /**
     * MODE_1 gives 1, MODE_2 gives 2 and any other constant gives 0. A null mode throws
     * NullPointerException from the switch.
     */
    private static int getModeValue(ReportMode mode) {
        switch (mode) {
            case MODE_1:
                return 1;
            case MODE_2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Compares the type name from NetUtils with four StringCipher strings in turn and returns the
     * code of the first match, 2, 4, 8 or 16, or 0 if none match.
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
