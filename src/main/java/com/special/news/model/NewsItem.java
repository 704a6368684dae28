package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.special.news.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of a news response, kept per scenario in the meta table: result code, source
 * name, paging source and value, how long the list stays fresh and when it was received.
 */
public class NewsItem {
    public static final String TABLE_NAME = StringDecoder.decode("");

    private ONewsScenario scenario;
    private int code = -1;
    private String content = "";
    private int count;
    private String tag = "";
    private String value = "";
    private String source = "";
    private int grouped;
    private long ttl;
    private long timestamp;

    public void fromJson(JSONObject root) throws JSONException {
        code = root.optInt(StringDecoder.decode(""), -1);
        content = root.optString(StringDecoder.decode(""));
        count = root.optInt(StringDecoder.decode(""));
        value = root.optString(StringDecoder.decode(""));
        source = root.optString(StringDecoder.decode(""));
        grouped = root.optInt(StringDecoder.decode(""));
        ttl = root.optLong(StringDecoder.decode(""));
        timestamp = System.currentTimeMillis();
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean hasError() {
        return !isSuccess();
    }

    /**
     * A list is fresh for ttl seconds after it was received.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > timestamp + ttl * 1000;
    }

    /**
     * An ungrouped list replaces what the scenario held.
     */
    public boolean isUngrouped() {
        return grouped == 0;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public String getContent() {
        return content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public String getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The row written for this header.
     */
    public NewsItem getData() {
        return this;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), scenario != null ? scenario.getFormattedValue() : null);
        values.put(StringDecoder.decode(""), code);
        values.put(StringDecoder.decode(""), content);
        values.put(StringDecoder.decode(""), count);
        values.put(StringDecoder.decode(""), tag);
        values.put(StringDecoder.decode(""), value);
        values.put(StringDecoder.decode(""), source);
        values.put(StringDecoder.decode(""), grouped);
        values.put(StringDecoder.decode(""), ttl);
        values.put(StringDecoder.decode(""), timestamp);
        return values;
    }

    public static NewsItem fromContentValues(ContentValues values) {
        NewsItem item = new NewsItem();
        String scenario = values.getAsString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(scenario)) {
            item.scenario = ONewsScenario.fromString(scenario);
        }
        item.code = values.getAsInteger(StringDecoder.decode(""));
        item.content = values.getAsString(StringDecoder.decode(""));
        item.count = values.getAsInteger(StringDecoder.decode(""));
        item.tag = values.getAsString(StringDecoder.decode(""));
        item.value = values.getAsString(StringDecoder.decode(""));
        item.source = values.getAsString(StringDecoder.decode(""));
        item.grouped = values.getAsInteger(StringDecoder.decode(""));
        item.ttl = values.getAsLong(StringDecoder.decode(""));
        item.timestamp = values.getAsLong(StringDecoder.decode(""));
        return item;
    }

    public NewsItem fromCursor(Cursor cursor) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        if (!TextUtils.isEmpty(value)) {
            scenario = ONewsScenario.fromString(value);
        }
        code = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        content = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        count = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        tag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        this.value = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        grouped = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        ttl = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        return this;
    }

    public static void createTable(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder.decode(""));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the meta table of an older version; the helper makes it again.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }
        try {
            db.execSQL(StringDecoder.decode("") + TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), scenario, code, count, tag, value, source, ttl, timestamp);
    }
}
