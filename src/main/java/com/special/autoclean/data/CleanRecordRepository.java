package com.special.autoclean.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.special.autoclean.model.CleanRecord;
import com.special.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The auto clean history, kept oldest first as a JSON list in the "auto_clean_records"
 * preferences under "records".
 */
public class CleanRecordRepository {
    public static final String PREFS_NAME = "auto_clean_records";
    public static final String KEY_RECORDS = "records";

    /**
     * Never null: a missing or unreadable history gives an empty list.
     */
    public static List<CleanRecord> getRecords() {
        String json = BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_RECORDS, null);
        List<CleanRecord> records = null;
        try {
            records = new Gson().fromJson(json, new TypeToken<List<CleanRecord>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return records == null ? new ArrayList<>() : records;
    }

    /**
     * The records worth a row: those that freed something, newest first.
     */
    public static List<CleanRecord> filterRecords(List<CleanRecord> records) {
        List<CleanRecord> result = new ArrayList<>();
        for (CleanRecord record : records) {
            if (record != null && record.getCleanedSize() > 0) {
                result.add(record);
            }
        }
        Collections.reverse(result);
        return result;
    }
}
