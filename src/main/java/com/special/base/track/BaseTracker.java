package com.special.base.track;

import com.special.kinfoc.BaseInfocReport;

/**
 * Tracks an event with its value (e.g. the tab the home screen opened on) as a row of the tracker table.
 */
public class BaseTracker {

    private static final String TABLE = "base_tracker";
    private static final BaseTracker INSTANCE = new BaseTracker();

    private BaseTracker() {
    }

    public static BaseTracker getInstance() {
        return INSTANCE;
    }

    public void track(int event, int value) {
        BaseInfocReport row = new BaseInfocReport(TABLE);
        row.putInt("event", event);
        row.putInt("value", value);
        row.report();
    }
}
