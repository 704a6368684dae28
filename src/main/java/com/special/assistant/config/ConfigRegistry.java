/*
 * Collects configuration data in memory: items through addItem, entries through addEntry, and rule
 * lists grouped by an integer in a map. Nothing is removed; getEntries and getRulesByGroup return
 * the live collections, so changes made through them affect the registry.
 */
package com.special.assistant.config;

import com.special.assistant.StringCipher;
import com.special.assistant.schedule.AssistantLog;
import com.special.assistant.schedule.DateDiffCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigRegistry {
    private static final String defaultKey = StringCipher.decrypt("");
    private Map<Integer, List<ConfigRule>> rulesByGroup = new HashMap();
    private List<ConfigItem> items = new ArrayList();
    private List<ConfigEntry> entries = new ArrayList();

    public Map<Integer, List<ConfigRule>> getRulesByGroup() {
        // The field starts as an empty map, so this guard matters only if it is ever set to null;
        // getRules has no such guard.
        if (this.rulesByGroup == null) {
            this.rulesByGroup = new HashMap();
        }
        return this.rulesByGroup;
    }

    // Type 1 keeps the raw value; other types store the computed day count, negative results are only logged.
    public void addItem(int type, String key, String value) {
        if (type == 1) {
            this.items.add(new ConfigItem(type, key, value));
            return;
        }
        int daysFromToday = DateDiffCalculator.daysFromToday(key);
        if (daysFromToday < 0) {
            AssistantLog.logError(defaultKey, StringCipher.decrypt("") + value + StringCipher.decrypt(""));
            return;
        }
        // The original key is replaced by the day count as text, e.g. a result of 3 is stored
        // under key "3"; a result of 0 is kept.
        this.items.add(new ConfigItem(type, String.valueOf(daysFromToday), value));
    }

    public void addEntry(int type, String key, String name, String value) {
        this.entries.add(new ConfigEntry(type, key, name, value));
    }

    public List<ConfigRule> getRules(int group) {
        // Returns null for a group with no list, since HashMap.get finds nothing.
        return this.rulesByGroup.get(group);
    }

    public List<ConfigEntry> getEntries() {
        return this.entries;
    }
}
