package com.special.common.guard;

import com.special.common.prefs.BasePrefs;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets one home card at a time carry the highlight (the changed subtitle) in a list session.
 * The first card that marks itself holds the highlight; the others stay plain until
 * {@link #init()} starts a new session. A card whose highlight was shown in an earlier session
 * less than a day ago counts as dismissed, so each card is highlighted at most once a day.
 */
public class CardGuard {
    private static final String KEY_PREFIX = "card_guard_shown_";
    private static final long DISMISS_PERIOD = 24L * 60 * 60 * 1000;
    private static final BasePrefs PREFS = new BasePrefs();

    private static final Set<Integer> shown = new HashSet<>();
    private static final Set<Integer> finished = new HashSet<>();
    private static int activeId;
    private static long sessionStart = System.currentTimeMillis();

    protected CardGuard() {
    }

    /** Starts a new list session: no card holds the highlight. */
    public static synchronized void init() {
        shown.clear();
        finished.clear();
        activeId = 0;
        sessionStart = System.currentTimeMillis();
    }

    /** Whether the card may take (or already holds) the highlight. */
    public static synchronized boolean isPending(int id) {
        return activeId == 0 || activeId == id;
    }

    public static synchronized boolean isDismissed(int id) {
        long shownAt = PREFS.getLong(KEY_PREFIX + id, 0L);
        return shownAt != 0 && shownAt < sessionStart
                && System.currentTimeMillis() - shownAt < DISMISS_PERIOD;
    }

    public static synchronized boolean isShown(int id) {
        return shown.contains(id);
    }

    public static synchronized void markShown(int id) {
        shown.add(id);
        hold(id);
    }

    public static synchronized boolean isFinished(int id) {
        return finished.contains(id);
    }

    public static synchronized void markDone(int id) {
        finished.add(id);
        hold(id);
    }

    /** The id of the card holding the highlight if it is this card, else 0. */
    public static synchronized int getState(int id) {
        return activeId == id ? id : 0;
    }

    private static void hold(int id) {
        if (activeId == 0) {
            activeId = id;
        }
        if (activeId == id) {
            PREFS.putLong(KEY_PREFIX + id, System.currentTimeMillis());
        }
    }
}
