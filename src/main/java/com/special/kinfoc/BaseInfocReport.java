package com.special.kinfoc;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a report table: the fields put (by name; putting a name again replaces its value) are
 * written to the log as one line by {@link #report()}. Nothing is sent to a server.
 */
public class BaseInfocReport {

    static final String TAG = "kinfoc";

    private final String tableName;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private boolean realtime;

    public BaseInfocReport(String tableName) {
        this.tableName = tableName;
        onInit();
    }

    /** Sets the row's starting fields; a subclass puts its defaults here. The base starts empty. */
    public void onInit() {
        fields.clear();
    }

    /** Marks the row as a realtime one (not one for a batch); the mark is written with the row. */
    public void enableRealtime() {
        realtime = true;
    }

    public void putByte(String key, byte value) {
        put(key, Byte.toString(value));
    }

    public void putShort(String key, short value) {
        put(key, Short.toString(value));
    }

    public void putInt(String key, int value) {
        put(key, Integer.toString(value));
    }

    public void putString(String key, String value) {
        put(key, value == null ? "" : value);
    }

    /** Writes the row: table, realtime mark, the fields in the order first put, then the public params. */
    public void report() {
        Log.i(TAG, buildRow());
    }

    String buildRow() {
        StringBuilder row = new StringBuilder();
        row.append(tableName).append(realtime ? " [realtime] " : " [batch] ");
        appendFields(row, fields);
        Map<String, String> params = InfocReporter.getParams();
        if (!params.isEmpty()) {
            row.append(" | ");
            appendFields(row, params);
        }
        return row.toString();
    }

    private static void appendFields(StringBuilder row, Map<String, String> map) {
        boolean first = true;
        for (Map.Entry<String, String> field : map.entrySet()) {
            if (!first) {
                row.append('&');
            }
            row.append(field.getKey()).append('=').append(field.getValue());
            first = false;
        }
    }

    private void put(String key, String value) {
        fields.put(key == null ? "" : key, value);
    }
}
