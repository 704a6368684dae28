/*
 * Contract for parts of a NewsArticle that read themselves from JSON, ContentValues or a Cursor
 * and write back into JSON or ContentValues.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public interface Parsable {
    void parseJson(NewsArticle bean, JSONObject object);

    void parseValues(NewsArticle bean, ContentValues values);

    void parseCursor(NewsArticle bean, Cursor cursor);

    void fillJson(NewsArticle bean, JSONObject object);

    void fillValues(NewsArticle bean, ContentValues values);
}
