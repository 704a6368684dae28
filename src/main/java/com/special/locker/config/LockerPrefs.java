/*
 * Keeps a lock-screen on/off switch and a last-time stamp in preferences through BasePrefs. A
 * single shared instance is created lazily on the first getInstance call.
 */
package com.special.locker.config;

import com.special.common.prefs.BasePrefs;
import com.special.locker.LockerStrings;
import com.special.utils.LazyHolder;

/** 存储类 */
public class LockerPrefs extends BasePrefs {

    private static final String KEY_LOCKER_SWITCH = LockerStrings.decrypt("");
    private static final String KEY_LAST_TIME = LockerStrings.decrypt("");
    /**
     * The holder builds the one instance on the first get, and the private constructor keeps other
     * code from making more.
     */
    private static final LazyHolder<LockerPrefs> INSTANCE_HOLDER = new LazyHolder<LockerPrefs>() {
        @Override
        protected LockerPrefs newInstance() {
            return new LockerPrefs();
        }
    };

    private LockerPrefs() {}

    public static LockerPrefs getInstance() {
        return INSTANCE_HOLDER.get();
    }

    public boolean isLockerSwitchOn() {
        // Switch reads as on until something has written it.
        return getBoolean(KEY_LOCKER_SWITCH, true);
    }

    public void setLockerSwitchOn(boolean on) {
        putBoolean(KEY_LOCKER_SWITCH, on);
    }

    /**
     * Stores wall-clock milliseconds, so getLastTime can be compared with
     * System.currentTimeMillis.
     */
    public void recordLastTime() {
        putLong(KEY_LAST_TIME, System.currentTimeMillis());
    }

    public long getLastTime() {
        // Returns 0 when no time has been recorded.
        return getLong(KEY_LAST_TIME, 0L);
    }
}
