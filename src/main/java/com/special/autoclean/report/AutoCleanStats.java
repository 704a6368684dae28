package com.special.autoclean.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * Auto clean page events: 1 = page shown or start button tapped.
 */
public class AutoCleanStats extends BaseInfocReport {

    private AutoCleanStats() {
        super("auto_clean_page");
    }

    public static void report(byte action) {
        AutoCleanStats stats = new AutoCleanStats();
        stats.putByte("action", action);
        stats.report();
    }
}
