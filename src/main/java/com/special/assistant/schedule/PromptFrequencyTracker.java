package com.special.assistant.schedule;

import android.text.format.DateUtils;

import com.special.common.prefs.BasePrefs;

/**
 * How often the clean-card prompt shows: the last show (mode, time) and the number of shows today.
 */
public class PromptFrequencyTracker extends BasePrefs {
    private static final String KEY_LAST_MODE = "clean_card_last_mode";
    private static final String KEY_LAST_TIME = "clean_card_last_time";
    private static final String KEY_DAY_COUNT = "clean_card_day_count";
    private static final String KEY_TRACK_START = "clean_card_track_start";

    private static PromptFrequencyTracker store;
    private static int pendingMode;
    private static long pendingTime;

    private static synchronized PromptFrequencyTracker store() {
        if (store == null) {
            store = new PromptFrequencyTracker();
        }
        return store;
    }

    /** Holds a show until {@link #commitRecord()} writes it. */
    public static void recordShow(int mode, long timeMillis) {
        pendingMode = mode;
        pendingTime = timeMillis;
    }

    /** Writes the held show and counts it for its day. */
    public static void commitRecord() {
        if (pendingTime <= 0) {
            return;
        }
        PromptFrequencyTracker prefs = store();
        long last = prefs.getLong(KEY_LAST_TIME, 0L);
        int count = DateUtils.isToday(last) ? prefs.getInt(KEY_DAY_COUNT, 0) : 0;
        prefs.putInt(KEY_DAY_COUNT, count + 1);
        prefs.putLong(KEY_LAST_TIME, pendingTime);
        prefs.putInt(KEY_LAST_MODE, pendingMode);
        pendingTime = 0;
    }

    /** Starts a new day's count when the last show was on another day. */
    public static void initTracking() {
        PromptFrequencyTracker prefs = store();
        if (!DateUtils.isToday(prefs.getLong(KEY_LAST_TIME, 0L))) {
            prefs.putInt(KEY_DAY_COUNT, 0);
        }
    }

    /** Marks when this process started showing prompts. */
    public static void startTracking() {
        store().putLong(KEY_TRACK_START, System.currentTimeMillis());
    }
}
