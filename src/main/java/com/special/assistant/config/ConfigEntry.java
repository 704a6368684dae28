/*
 * Plain holder for one configuration entry: a type number plus key, name and value strings, set
 * once by the constructor.
 */
package com.special.assistant.config;

public class ConfigEntry {
    private int type;
    private String key;
    private String name;
    private String value;

    public ConfigEntry(int type, String key, String name, String value) {
        this.type = type;
        this.key = key;
        this.name = name;
        this.value = value;
    }
}
