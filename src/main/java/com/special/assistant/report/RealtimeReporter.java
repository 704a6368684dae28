package com.special.assistant.report;

/**
 * Load reasons of the assistant ad; same table as {@link PageReporter}.
 */
public class RealtimeReporter {

    public static void mark(int reason) {
        SampledReport.report(reason);
    }
}
