package com.special.assistant.report;

/**
 * Page reasons of the assistant page; the row is the one of {@link SampledReport}.
 */
public class PageReporter {

    public static void report(int reason) {
        SampledReport.report(reason);
    }
}
