package com.special.assistant.report;

/**
 * Schedule reasons (why the assistant page is not shown); same table as {@link PageReporter}.
 */
public class ReportHelper {

    public static void report(int reason) {
        SampledReport.report(reason);
    }
}
