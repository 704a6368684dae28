/*
 * Holds one rule's type, key and value; only key and value are readable, and ConfigRegistry keeps
 * lists of these per group.
 */
package com.special.assistant.config;

public class ConfigRule {
    private int type;
    private String key;
    private String value;

    public ConfigRule(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
