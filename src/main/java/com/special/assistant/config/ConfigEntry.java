package com.special.assistant.config;

public class ConfigEntry {
    private int type;
    private String key;
    private String name;
    private String value;

    public ConfigEntry(int i, String str, String str2, String str3) {
        this.type = i;
        this.key = str;
        this.name = str2;
        this.value = str3;
    }
}
