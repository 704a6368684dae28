package com.special.common.stat;

/**
 * Ad placement stats: one row per request, load, show or failure of a placement.
 * Every row carries the placement id, four codes (table, ad kind, action, source) and a value;
 * some add an error code and a message. Also imported as {@code common.report.StatReporter}.
 */
public class StatReporter {
    private static final String TABLE = "ad_placement";

    protected StatReporter() {
    }

    public static void report(String posId, byte table, byte kind, byte action, byte source, int value) {
        row(posId, table, kind, action, source, value).report();
    }

    public static void report(String posId, byte table, byte kind, byte action, byte source, int value,
                              int code) {
        row(posId, table, kind, action, source, value).put("code", code).report();
    }

    public static void report(String posId, byte table, byte kind, byte action, byte source, int value,
                              String message) {
        row(posId, table, kind, action, source, value).put("msg", message).report();
    }

    public static void report(String posId, byte table, byte kind, byte action, byte source, int value,
                              int code, String message) {
        row(posId, table, kind, action, source, value).put("code", code).put("msg", message).report();
    }

    /** The outcome of showing a placement (shown, clicked, failed ...). */
    public static void reportResult(String posId, byte table, byte kind, byte action, byte source,
                                    int value) {
        report(posId, table, kind, action, source, value);
    }

    public static void reportResult(String posId, byte table, byte kind, byte action, byte source,
                                    int value, String message) {
        report(posId, table, kind, action, source, value, message);
    }

    /** Same as {@link #reportResult(String, byte, byte, byte, byte, int)}. */
    public static void reportStatus(String posId, byte table, byte kind, byte action, byte source,
                                    int value) {
        reportResult(posId, table, kind, action, source, value);
    }

    /** A load that took {@code durationMs}. */
    public static void reportDuration(String posId, byte table, byte kind, byte action, byte source,
                                      int durationMs) {
        report(posId, table, kind, action, source, durationMs);
    }

    private static StatEventBuilder row(String posId, byte table, byte kind, byte action, byte source,
                                        int value) {
        return new StatEventBuilder(TABLE)
                .put("posid", posId)
                .put("table", table)
                .put("kind", kind)
                .put("action", action)
                .put("source", source)
                .put("value", value);
    }
}
