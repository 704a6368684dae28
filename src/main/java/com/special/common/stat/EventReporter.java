package com.special.common.stat;

/**
 * Events of the reward and clean-fail flow: event code, result type of the cleaning, kind,
 * and for a failure its reason and code. Also imported as {@code common.report.EventReporter}.
 */
public class EventReporter {
    private static final String TABLE = "assistant_event";

    protected EventReporter() {
    }

    public static void report(byte event, byte source, byte kind) {
        row(event, source, kind).report();
    }

    public static void report(byte event, byte source, byte kind, byte reason, int code) {
        row(event, source, kind).put("reason", reason).put("code", code).report();
    }

    private static StatEventBuilder row(byte event, byte source, byte kind) {
        return new StatEventBuilder(TABLE)
                .put("event", event)
                .put("source", source)
                .put("kind", kind);
    }
}
