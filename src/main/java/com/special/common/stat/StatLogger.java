package com.special.common.stat;

/**
 * Page stats of the assistant screen: the action, the entry type, the page type and a reason,
 * with an error message where one is known.
 */
public final class StatLogger {
    private static final String TABLE = "assistant_page";

    private StatLogger() {
    }

    public static void logEvent(byte action, int entry, int page, int reason) {
        row(action, entry, page, reason).report();
    }

    public static void logEvent(byte action, int entry, int page, int reason, String message) {
        row(action, entry, page, reason).put("msg", message).report();
    }

    private static StatEventBuilder row(byte action, int entry, int page, int reason) {
        return new StatEventBuilder(TABLE)
                .put("action", action)
                .put("entry", entry)
                .put("page", page)
                .put("reason", reason);
    }
}
