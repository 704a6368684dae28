package com.special.common.stat;

/**
 * Launch stats of the assistant ad: the action (asked, shown, refused), the trigger source,
 * the ad type and the reason of a refusal.
 */
public final class StatHelper {
    private static final String TABLE = "assistant_launch";

    private StatHelper() {
    }

    public static void recordLaunch(byte action, int source, int adType, int reason) {
        new StatEventBuilder(TABLE)
                .put("action", action)
                .put("source", source)
                .put("adtype", adType)
                .put("reason", reason)
                .report();
    }
}
