/*
 * Decides which Parsable types apply to an article by examining a single detail string read from
 * JSON, ContentValues or a Cursor. All three entry points share hasAnyField, and each returns
 * either an empty list or a list holding only NewsDetail.class. A missing key in the JSON object
 * gives empty text and so an empty list, while a missing Cursor column throws
 * IllegalArgumentException.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.special.news.StringDecoder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeResolver {
    final static SparseArray<Class<? extends Parsable>> typeRegistry = new SparseArray<>();

    static ArrayList<Class<? extends Parsable>> resolveFromJson(JSONObject object) {
        ArrayList<Class<? extends Parsable>> types = new ArrayList<>();
        String detail = object.optString(StringDecoder.decode(""));
        if (hasAnyField(detail)) {
            types.add(NewsDetail.class);
        }
        return types;
    }

    public static ArrayList<Class<? extends Parsable>> resolveFromValues(ContentValues values) {
        ArrayList<Class<? extends Parsable>> types = new ArrayList<>();
        String detail = values.getAsString(StringDecoder.decode(""));
        if (hasAnyField(detail)) {
            types.add(NewsDetail.class);
        }
        return types;
    }

    public static ArrayList<Class<? extends Parsable>> resolveFromCursor(Cursor cursor) {
        ArrayList<Class<? extends Parsable>> types = new ArrayList<>();
        String detail = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        if (hasAnyField(detail)) {
            types.add(NewsDetail.class);
        }
        return types;
    }

    /**
     * Returns true only when the text parses as a JSON object with at least one of three decoded
     * keys holding non-empty text. Null or empty input and malformed JSON all give false.
     * optString turns non-string values into text, so a key holding the number 0 reads as "0" and
     * counts.
     */
    static boolean hasAnyField(String detail) {
        boolean hasAnyField = false;
        JSONObject jsonDetail = null;
        if (!TextUtils.isEmpty(detail)) {
            try {
                jsonDetail = new JSONObject(detail);
            } catch (JSONException e) {
            }
            if (jsonDetail != null) {
                String scale = jsonDetail.optString(StringDecoder.decode(""));
                String extendJson = jsonDetail.optString(StringDecoder.decode(""));
                String group = jsonDetail.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(scale) || !TextUtils.isEmpty(extendJson) ||
                        !TextUtils.isEmpty(group)) {
                    hasAnyField = true;
                }
            }
        }
        return hasAnyField;
    }
}
