package com.special.assistant.report;

/**
 * State of the assistant page when it opens; the row is the one of {@link ActionReport}.
 */
public class StateReporter {

    public static void report(int action, int timeSlot, int position) {
        ActionReport.report(action, timeSlot, position);
    }
}
