package com.special.assistant.report;

/**
 * Events of the assistant page with the page's state (time slot); same table as {@link AssistantReport}.
 */
public class EventReporter {

    public static void report(int event, int state) {
        AssistantReport.send(event, state);
    }
}
