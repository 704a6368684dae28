/*
 * Plain holder that takes a label and a description through setters and offers no getters.
 */
package com.special.news.model;

public class Config {
    private String description;
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
