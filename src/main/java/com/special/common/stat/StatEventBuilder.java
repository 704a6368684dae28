package com.special.common.stat;

import android.util.Log;

/**
 * One stat row: a table name and the fields put in order. {@link #report()} writes the row to
 * the log; nothing is sent to a server.
 */
public class StatEventBuilder {
    private static final String TAG = "StatEvent";
    private static final String DEFAULT_TABLE = "home_event";

    private final String table;
    private final StringBuilder fields = new StringBuilder();

    public StatEventBuilder() {
        this(DEFAULT_TABLE);
    }

    public StatEventBuilder(String table) {
        this.table = table;
    }

    public StatEventBuilder setType(byte type) {
        return put("type", type);
    }

    public StatEventBuilder put(String name, Object value) {
        if (fields.length() > 0) {
            fields.append('&');
        }
        fields.append(name).append('=').append(value == null ? "" : value);
        return this;
    }

    /** The row as it is written to the log. */
    public String build() {
        return table + ": " + fields;
    }

    public void report() {
        Log.i(TAG, build());
    }
}
