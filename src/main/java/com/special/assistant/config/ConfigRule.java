package com.special.assistant.config;

public class ConfigRule {
    private int type;
    private String key;
    private String value;

    public ConfigRule(int i, String str, String str2) {
        this.type = i;
        this.key = str;
        this.value = str2;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
