// Stand-in for the cloud-config SDK's DeepCloudConfig: answers lookups from values that were set, else the caller's default.
package com.ijinshan.cloudconfig.deepcloudconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * No server is asked. Values live in memory, keyed by function, section and key; nothing sets one
 * but {@link #set}. The other reader classes of this package answer from the same values.
 */
public class DeepCloudConfig {
    private static final Map<String, String> VALUES = new HashMap<>();

    /**
     * Stores {@code value} as text for the lookup; null removes it.
     */
    public static void set(int func, String section, String key, Object value) {
        synchronized (VALUES) {
            if (value == null) {
                VALUES.remove(keyOf(func, section, key));
            } else {
                VALUES.put(keyOf(func, section, key), String.valueOf(value));
            }
        }
    }

    public static String getStringValue(int func, String section, String key, String def) {
        synchronized (VALUES) {
            String value = VALUES.get(keyOf(func, section, key));
            return value != null ? value : def;
        }
    }

    public static int getIntValue(int func, String section, String key, int def) {
        String value = getStringValue(func, section, key, null);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBooleanValue(int func, String section, String key, boolean def) {
        String value = getStringValue(func, section, key, null);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return def;
    }

    private static String keyOf(int func, String section, String key) {
        return func + "\u0000" + section + "\u0000" + key;
    }
}
