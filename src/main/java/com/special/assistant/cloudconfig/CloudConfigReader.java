/*
 * Reads assistant settings from the cloud config through u2bd, passing 1, a section name, a key
 * and a local default for each value. Section, key, default and separator strings are decrypted
 * once at class initialization. The two id methods turn one delimited string into an int array;
 * the other methods return integers.
 */
package com.special.assistant.cloudconfig;

import android.text.TextUtils;

import com.ijinshan.cloudconfig.deepcloudconfig.u2bd;
import com.special.assistant.StringCipher;

public class CloudConfigReader {
    private static final String configSection = StringCipher.decrypt("");
    private static final String secondarySection = StringCipher.decrypt("");
    private static final String secondaryIdsKey = StringCipher.decrypt("");
    private static final String featureEnabledKey = StringCipher.decrypt("");
    private static final String primaryIdsKey = StringCipher.decrypt("");
    private static final String retryLimitKey = StringCipher.decrypt("");
    private static final String maxCountKey = StringCipher.decrypt("");
    private static final String intervalKey = StringCipher.decrypt("");
    private static final String primaryIdsDefault = StringCipher.decrypt("");
    private static final String secondaryIdsDefault = StringCipher.decrypt("");
    private static final String idSeparator = StringCipher.decrypt("");

    public static boolean isFeatureEnabled() {
        // The default of 1 turns the feature on when the key is absent; any other stored number,
        // such as 0 or 2, reads as off.
        return u2bd.getIntValue(1, configSection, featureEnabledKey, 1) == 1;
    }

    // The ids come as one separated string from the cloud config.
    public static int[] getPrimaryIds() {
        String stringValue = u2bd.getStringValue(1, configSection, primaryIdsKey, primaryIdsDefault);
        // An empty value gives an empty array, so callers can loop without a null check.
        if (TextUtils.isEmpty(stringValue)) {
            return new int[0];
        }
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces; parseInt throws NumberFormatException on any piece that is not a plain integer,
        // so one bad id fails the whole call.
        String[] split = stringValue.split(idSeparator);
        int[] ids = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            ids[i] = Integer.parseInt(split[i]);
        }
        return ids;
    }

    public static int[] getSecondaryIds() {
        // Same parsing as getPrimaryIds, but from the secondary section with its own key and
        // default.
        String stringValue = u2bd.getStringValue(1, secondarySection, secondaryIdsKey, secondaryIdsDefault);
        if (TextUtils.isEmpty(stringValue)) {
            return new int[0];
        }
        String[] split = stringValue.split(idSeparator);
        int[] ids = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            ids[i] = Integer.parseInt(split[i]);
        }
        return ids;
    }

    public static int getRetryLimit() {
        // All three integer settings read the main section and fall back to 5.
        return u2bd.getIntValue(1, configSection, retryLimitKey, 5);
    }

    public static int getMaxCount() {
        return u2bd.getIntValue(1, configSection, maxCountKey, 5);
    }

    public static int getIntervalSeconds() {
        return u2bd.getIntValue(1, configSection, intervalKey, 5);
    }
}
