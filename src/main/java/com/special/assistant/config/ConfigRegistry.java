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
        if (this.rulesByGroup == null) {
            this.rulesByGroup = new HashMap();
        }
        return this.rulesByGroup;
    }

    // Type 1 keeps the raw value; other types store the computed day count, negative results are only logged.
    public void addItem(int i, String str, String str2) {
        if (i == 1) {
            this.items.add(new ConfigItem(i, str, str2));
            return;
        }
        int daysFromToday = DateDiffCalculator.daysFromToday(str);
        if (daysFromToday < 0) {
            AssistantLog.logError(defaultKey, StringCipher.decrypt("") + str2 + StringCipher.decrypt(""));
            return;
        }
        this.items.add(new ConfigItem(i, String.valueOf(daysFromToday), str2));
    }

    public void addEntry(int i, String str, String str2, String str3) {
        this.entries.add(new ConfigEntry(i, str, str2, str3));
    }

    public List<ConfigRule> getRules(int i) {
        return this.rulesByGroup.get(Integer.valueOf(i));
    }

    public List<ConfigEntry> getEntries() {
        return this.entries;
    }
}
