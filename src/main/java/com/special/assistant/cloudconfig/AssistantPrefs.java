/*
 * Keeps one shared set of assistant preferences on top of BasePrefs: timestamps, five independent
 * counters, an enabled flag, a few long values and a String-to-Long map saved as JSON. Every key
 * name comes from StringCipher.decrypt once, when the class is initialized, and each accessor
 * passes its key to the inherited put or get method. Getters fall back to 0, 0L or false when
 * nothing was stored, so callers can treat zero as never set. Counters change only through the
 * increment methods or resetCounts, which zeroes all five together.
 */
package com.special.assistant.cloudconfig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.special.assistant.StringCipher;
import com.special.common.prefs.BasePrefs;
import com.special.utils.LazyHolder;

import java.util.HashMap;

public class AssistantPrefs extends BasePrefs {
    private static final String lastTimeKey = StringCipher.decrypt("");
    private static final String startTimeKey = StringCipher.decrypt("");
    private static final String firstCountKey = StringCipher.decrypt("");
    private static final String secondCountKey = StringCipher.decrypt("");
    private static final String thirdCountKey = StringCipher.decrypt("");
    private static final String fourthCountKey = StringCipher.decrypt("");
    private static final String fifthCountKey = StringCipher.decrypt("");
    private static final String secondTimeKey = StringCipher.decrypt("");
    private static final String legacyKey = StringCipher.decrypt("");
    private static final String recordTimeKey = StringCipher.decrypt("");
    private static final String thirdTimeKey = StringCipher.decrypt("");
    private static final String mapKey = StringCipher.decrypt("");
    private static final String enabledKey = StringCipher.decrypt("");
    private static final String extraTimeKey = StringCipher.decrypt("");
    private static final String extraValueKey = StringCipher.decrypt("");
    private static final String lastValueKey = StringCipher.decrypt("");

    /**
     * Builds the instance on demand; getInstance returns what this holder's get yields, and the
     * private constructor keeps other classes from making more.
     */
    private static final LazyHolder<AssistantPrefs> instanceHolder = new LazyHolder<AssistantPrefs>() {
        @Override
        protected AssistantPrefs create() {
            return new AssistantPrefs();
        }
    };

    private AssistantPrefs() {
    }

    public static AssistantPrefs getInstance() {
        return instanceHolder.get();
    }

    public void setStartTime(long time) {
        putLong(startTimeKey, time);
    }

    /**
     * Stores wall-clock milliseconds since the epoch; getLastTime returns 0 until the first mark.
     */
    public void markLastTime() {
        putLong(lastTimeKey, System.currentTimeMillis());
    }

    public long getLastTime() {
        return getLong(lastTimeKey, 0L);
    }

    public void incrementFirstCount() {
        // Reads the stored count with default 0 and writes back one more, so the first call on a
        // fresh store saves 1 and the third saves 3.
        putInt(firstCountKey, getInt(firstCountKey, 0) + 1);
    }

    public int getFirstCount() {
        return getInt(firstCountKey, 0);
    }

    public void incrementSecondCount() {
        putInt(secondCountKey, getInt(secondCountKey, 0) + 1);
    }

    public void incrementThirdCount() {
        putInt(thirdCountKey, getInt(thirdCountKey, 0) + 1);
    }

    public void incrementFourthCount() {
        putInt(fourthCountKey, getInt(fourthCountKey, 0) + 1);
    }

    public void incrementFifthCount() {
        putInt(fifthCountKey, getInt(fifthCountKey, 0) + 1);
    }

    public int getSecondCount() {
        return getInt(secondCountKey, 0);
    }

    public int getThirdCount() {
        return getInt(thirdCountKey, 0);
    }

    public int getFourthCount() {
        return getInt(fourthCountKey, 0);
    }

    public int getFifthCount() {
        return getInt(fifthCountKey, 0);
    }

    public void markRecordTime() {
        putLong(recordTimeKey, System.currentTimeMillis());
    }

    public long getRecordTime() {
        return getLong(recordTimeKey, 0L);
    }

    public void setSecondTime(long time) {
        putLong(secondTimeKey, time);
    }

    public long getSecondTime() {
        return getLong(secondTimeKey, 0L);
    }

    public void setThirdTime(long time) {
        putLong(thirdTimeKey, time);
    }

    public long getThirdTime() {
        return getLong(thirdTimeKey, 0L);
    }

    /**
     * Clears only the five counters; timestamps, the enabled flag, the map and the long values
     * keep what they hold.
     */
    public void resetCounts() {
        putInt(firstCountKey, 0);
        putInt(secondCountKey, 0);
        putInt(thirdCountKey, 0);
        putInt(fourthCountKey, 0);
        putInt(fifthCountKey, 0);
    }

    public boolean isEnabled() {
        return getBoolean(enabledKey, false);
    }

    public void setEnabled(boolean enabled) {
        putBoolean(enabledKey, enabled);
    }

    // The map is stored as a JSON string.
    public void saveMap(HashMap<String, Long> hashMap) {
        // A null map writes nothing, so the map saved earlier stays in place.
        if (hashMap == null) {
            return;
        }
        String json = new Gson().toJson(hashMap);
        putString(mapKey, json);
    }

    public HashMap<String, Long> loadMap() {
        String json = getString(mapKey, "");
        // Missing or empty JSON yields a new empty map rather than null, so callers can read or
        // add entries directly.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // The anonymous TypeToken carries the full generic type so Gson builds Long values; a
        // saved {"a":5} comes back as a map with key a and value 5L.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Long>>() {
        }.getType());
    }

    public long getExtraTime() {
        return getLong(extraTimeKey, 0L);
    }

    public void setExtraTime(long time) {
        putLong(extraTimeKey, time);
    }

    public long getExtraValue() {
        return getLong(extraValueKey, 0L);
    }

    public void setExtraValue(long value) {
        putLong(extraValueKey, value);
    }

    public void setLastValue(long value) {
        putLong(lastValueKey, value);
    }
}
