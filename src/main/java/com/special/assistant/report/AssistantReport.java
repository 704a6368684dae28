package com.special.assistant.report;

/**
 * Assistant page actions with their time slot; the row is the one of {@link HourReport}.
 */
public class AssistantReport {

    public static void send(int action, int timeSlot) {
        HourReport.report(action, timeSlot);
    }

    public static void reportEvent(int action, int timeSlot) {
        send(action, timeSlot);
    }
}
