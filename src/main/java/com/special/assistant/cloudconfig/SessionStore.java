/*
 * Holds a small session record on top of BasePrefs: one timestamp and two counts under decrypted
 * key names. getInstance hands out one shared instance, and getters return 0 when nothing has been
 * stored.
 */
package com.special.assistant.cloudconfig;

import com.special.assistant.StringCipher;
import com.special.common.prefs.BasePrefs;

public class SessionStore extends BasePrefs {
    private static final String lastTimeKey = StringCipher.decrypt("");
    private static final String countKey = StringCipher.decrypt("");
    private static final String otherCountKey = StringCipher.decrypt("");

    public static SessionStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void markTime() {
        putLong(lastTimeKey, System.currentTimeMillis());
    }

    public long getTime() {
        return getLong(lastTimeKey, 0L);
    }

    /**
     * Counts are stored as given, not incremented; the caller computes the new value.
     */
    public void setCount(int count) {
        putInt(countKey, count);
    }

    public int getCount() {
        return getInt(countKey, 0);
    }

    public void setOtherCount(int count) {
        putInt(otherCountKey, count);
    }

    public int getOtherCount() {
        return getInt(otherCountKey, 0);
    }

    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only on the first
     * getInstance call, and does it once even across threads.
     */
    private static class InstanceHolder {
        private static final SessionStore INSTANCE = new SessionStore();
    }
}
