package com.special.base.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * Reports the state of an ad slot (requested, shown, clicked ...) as a row of the ad-state table.
 */
public class BaseAdReporter {

    public static final BaseAdReporter reporter = new BaseAdReporter();

    private static final String TABLE = "base_ad_state";

    private BaseAdReporter() {
    }

    public void reportAdState(byte event, byte scene) {
        BaseInfocReport row = newRow(event, scene);
        row.report();
    }

    /** The same row with the kind of ad: an app to install (with its install state) or not. */
    public void reportAdState(byte event, byte scene, boolean isAppAd, byte appStatus) {
        BaseInfocReport row = newRow(event, scene);
        row.putByte("app_ad", (byte) (isAppAd ? 1 : 0));
        row.putByte("app_status", appStatus);
        row.report();
    }

    private static BaseInfocReport newRow(byte event, byte scene) {
        BaseInfocReport row = new BaseInfocReport(TABLE);
        row.putByte("event", event);
        row.putByte("scene", scene);
        return row;
    }
}
