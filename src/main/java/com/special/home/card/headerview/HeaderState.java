package com.special.home.card.headerview;

import android.app.Activity;

import com.special.common.settings.AppSettings;

/**
 * State of the main page header: which action a click on it starts, and whether the header shows
 * the cooling-down state that follows a scan.
 */
public class HeaderState {
    /** No scan is due: a click starts a junk scan. */
    public static final int STATE_NORMAL = 0;
    /** Shown while the phone cools down after a scan: a click opens the CPU cooler. */
    public static final int STATE_COOLING = 122;
    /** The header shows cooling for this long after the last scan. */
    private static final long COOLING_THRESHOLD = 5 * 60 * 1000L;

    public static int state = STATE_NORMAL;

    public static NewMainHeaderView createView(Activity activity, int style) {
        if (activity == null) {
            return null;
        }
        return new NewMainHeaderView(activity, style);
    }

    /** A scan was recorded, so the header follows the cooling countdown. */
    public static boolean isCooling() {
        return getLastScanTime() != 0;
    }

    public static long getLastScanTime() {
        return AppSettings.getInstance().getLastScanTime();
    }

    public static long getCoolingThreshold() {
        return COOLING_THRESHOLD;
    }
}
