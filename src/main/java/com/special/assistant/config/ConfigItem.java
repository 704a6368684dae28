/*
 * Plain holder for one configuration item with a type, key and value, built by
 * ConfigRegistry.addItem.
 */
package com.special.assistant.config;

public class ConfigItem {
    private int type;
    private String key;
    private String value;

    public ConfigItem(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
