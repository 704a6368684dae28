package com.special.assistant.config;

public class ConfigItem {
    private int type;
    private String key;
    private String value;

    public ConfigItem(int i, String str, String str2) {
        this.type = i;
        this.key = str;
        this.value = str2;
    }
}
