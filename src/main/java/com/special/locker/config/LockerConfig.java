/*
 * Reads the lock-screen settings from the cloud config, passing a fallback default with each
 * lookup, and logs a few of the results for debugging. Most values come from CONFIG_SECTION; the
 * delay comes from SECTION_2. isIntervalElapsed rate-limits an action. It picks a minute interval
 * by the current screen state and compares it with the last report time kept in AppSettings.
 */
package com.special.locker.config;

import android.os.SystemClock;

import com.cmcm.ad.base.util.log.AdLog;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigGetter;
import com.special.common.prefs.AppSettings;
import com.special.common.screen.ScreenState;
import com.special.locker.LockerStrings;
import com.special.utils.DebugLog;

/** 锁屏配置管理 */
public class LockerConfig {

    private static final String LOG_TAG = LockerStrings.decrypt("");

    public static final String CONFIG_SECTION = LockerStrings.decrypt("");
    public static final String KEY_FLAG_A = LockerStrings.decrypt("");
    public static final String KEY_FLAG_B = LockerStrings.decrypt("");
    public static final String KEY_MIN_INTERVAL = LockerStrings.decrypt("");
    public static final String KEY_COUNT = LockerStrings.decrypt("");
    public static final String KEY_EXTRA_1 = LockerStrings.decrypt("");
    public static final String KEY_EXTRA_2 = LockerStrings.decrypt("");
    public static final String KEY_EXTRA_3 = LockerStrings.decrypt("");
    public static final String KEY_ENABLED = LockerStrings.decrypt("");
    public static final String KEY_LOCK_STYLE = LockerStrings.decrypt("");
    public static final String KEY_EXTRA_4 = LockerStrings.decrypt("");
    public static final String SECTION_2 = LockerStrings.decrypt("");
    public static final String KEY_DELAY_MS = LockerStrings.decrypt("");
    public static final String KEY_SCREEN_ON_INTERVAL = LockerStrings.decrypt("");
    public static final String KEY_SCREEN_OFF_INTERVAL = LockerStrings.decrypt("");

    /**
     * Count limit, with 5 as the fallback.
     */
    public static int getCountLimit() {
        return CloudConfigGetter.getIntValue(1, CONFIG_SECTION, KEY_COUNT, 5);
    }

    /**
     * Feature switch, with true as the fallback; the value is logged before it is returned.
     */
    public static boolean getEnabled() {
        boolean result = CloudConfigGetter.getBooleanValue(1, CONFIG_SECTION, KEY_ENABLED, true);
        DebugLog.log(LockerStrings.decrypt(""),
                new StringBuilder().append(LockerStrings.decrypt("")).append(LockerStrings.decrypt(result ? "" : "")).toString());
        return result;
    }

    /**
     * Style number, with 1 as the fallback; the value is logged before it is returned.
     */
    public static int getLockStyle() {
        int result = CloudConfigGetter.getIntValue(1, CONFIG_SECTION, KEY_LOCK_STYLE, 1);
        DebugLog.log(LockerStrings.decrypt(""), LockerStrings.decrypt("") + result);
        return result;
    }

    /**
     * Delay in milliseconds, read from SECTION_2 rather than CONFIG_SECTION, with 500 as the
     * fallback.
     */
    public static int getDelayMs() {
        return CloudConfigGetter.getIntValue(1, SECTION_2, KEY_DELAY_MS, 500);
    }

    public static boolean getFlagA() {
        return CloudConfigGetter.getBooleanValue(1, CONFIG_SECTION, KEY_FLAG_A, true);
    }

    public static boolean getFlagB() {
        return CloudConfigGetter.getBooleanValue(1, CONFIG_SECTION, KEY_FLAG_B, true);
    }

    /**
     * Any configured value below 1 is replaced by 10. For example, 0 or -5 gives 10, and 3 stays
     * 3.
     */
    public static int getMinInterval() {
        int interval = CloudConfigGetter.getIntValue(1, CONFIG_SECTION, KEY_MIN_INTERVAL, 10);
        return interval < 1 ? 10 : interval;
    }

    /**
     * Screen-on and screen-off intervals are in minutes and fall back to 0, which turns the
     * throttle off in isIntervalElapsed.
     */
    private static int getScreenOnInterval() {
        return CloudConfigGetter.getIntValue(1, CONFIG_SECTION, KEY_SCREEN_ON_INTERVAL, 0);
    }

    private static int getScreenOffInterval() {
        return CloudConfigGetter.getIntValue(1, CONFIG_SECTION, KEY_SCREEN_OFF_INTERVAL, 0);
    }

    public static boolean isIntervalElapsed() {
        int interval;
        // Screen state picks which interval key applies, so the screen-on and screen-off cases can
        // be throttled differently.
        if (ScreenState.isScreenOn()) {
            interval = getScreenOnInterval();
            AdLog.d(LOG_TAG, LockerStrings.decrypt(""));
        } else {
            interval = getScreenOffInterval();
            AdLog.d(LOG_TAG, LockerStrings.decrypt(""));
        }
        // A zero or negative interval means there is no limit, so the check passes without reading
        // the stored time.
        if (interval <= 0) {
            return true;
        }
        // Wall-clock time since the stored time must be strictly greater than the interval in
        // milliseconds. For example, an interval of 30 gives 1,800,000 ms, so a report 20 minutes
        // old (1,200,000 ms) returns false.
        long lastTime = AppSettings.getInstance().getLastReportTime();
        AdLog.d(LOG_TAG, LockerStrings.decrypt("") + interval
                + LockerStrings.decrypt("") + SystemClock.elapsedRealtime()
                + LockerStrings.decrypt("") + lastTime);
        // interval is given in minutes
        if (System.currentTimeMillis() - lastTime > interval * 60 * 1000) {
            // True only when the stored time is more than the interval in the past.
            return true;
        }
        AdLog.d(LOG_TAG, LockerStrings.decrypt(""));
        return false;
    }
}
