package com.special.assistant.report;

import com.special.assistant.config.ReportMode;
import com.special.assistant.type.AdLoaderType;

/**
 * Ad loader failures; the row is the one of {@link ClickReport} (mode, stage, error code, ad type, feature).
 */
public class AdErrorReporter {

    public static void report(AdLoaderType type, int stage, int errorCode, int adType, int featureType) {
        ClickReport.report(toMode(type), stage, errorCode, adType, featureType);
    }

    // The loader kinds are reported as modes in their declared order
    private static ReportMode toMode(AdLoaderType type) {
        return type == AdLoaderType.REWARD_VIDEO ? ReportMode.MODE_1 : ReportMode.MODE_2;
    }
}
