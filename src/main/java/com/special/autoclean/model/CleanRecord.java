package com.special.autoclean.model;

/**
 * One automatic clean: when it ran and how many bytes it freed.
 */
public class CleanRecord {
    private long time;
    private long cleanedSize;

    public CleanRecord(long time, long cleanedSize) {
        this.time = time;
        this.cleanedSize = cleanedSize;
    }

    public long getTime() {
        return time;
    }

    public long getCleanedSize() {
        return cleanedSize;
    }
}
