package com.special.base.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * Reports a page's action (page id, action) as a row of the agent table.
 */
public class BaseAgent {

    private static final String TABLE = "base_agent";
    private static final BaseAgent INSTANCE = new BaseAgent();

    private BaseAgent() {
    }

    public static BaseAgent getInstance() {
        return INSTANCE;
    }

    public void report(int page, int action) {
        BaseInfocReport row = new BaseInfocReport(TABLE);
        row.enableRealtime();
        row.putInt("page", page);
        row.putInt("action", action);
        row.report();
    }
}
