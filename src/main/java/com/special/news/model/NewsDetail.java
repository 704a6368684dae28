/*
 * Holds a news item's detail record and fills it from a JSON object. That object can be given
 * directly or parsed from a string stored in a ContentValues entry or a Cursor column, and both of
 * those paths hand it to parseJson. Scalars are read with the opt* getters, so absent keys fall
 * back to empty text, false or 0 instead of throwing. A nested array becomes a list of Attachment
 * wrappers. Both fill methods have empty bodies, so data only flows into this object.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.special.news.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail implements Parsable {

    /**
     * These defaults match the opt* fallbacks, and attachments stays null until a parsed array has
     * at least one element.
     */
    boolean enabled = false;
    String title = "";
    String subtitle = "";
    String author = "";
    String source = "";
    String summary = "";
    String url = "";
    String imageUrl = "";
    String date = "";
    String category = "";
    String tags = "";
    int count = 0;
    String extra = "";
    ArrayList<Attachment> attachments = null;


    @Override
    public void parseJson(NewsArticle bean, JSONObject json) {
        enabled = json.optBoolean(StringDecoder.decode(""));
        title = json.optString(StringDecoder.decode(""));
        subtitle = json.optString(StringDecoder.decode(""));
        author = json.optString(StringDecoder.decode(""));
        source = json.optString(StringDecoder.decode(""));
        summary = json.optString(StringDecoder.decode(""));
        url = json.optString(StringDecoder.decode(""));
        imageUrl = json.optString(StringDecoder.decode(""));
        date = json.optString(StringDecoder.decode(""));
        category = json.optString(StringDecoder.decode(""));
        count = json.optInt(StringDecoder.decode(""));
        tags = json.optString(StringDecoder.decode(""));
        extra = json.optString(StringDecoder.decode(""));
        JSONArray metas = json.optJSONArray(StringDecoder.decode(""));
        if (metas != null && metas.length() > 0) {
            attachments = new ArrayList<>(metas.length());
            // If element i is not an object, the attachments added before it are kept, the rest
            // are skipped and the error is logged.
            try {
                for (int i = 0; i < metas.length(); i++) {
                    attachments.add(new Attachment(metas.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void parseValues(NewsArticle bean, ContentValues values) {
        String detail = values.getAsString(StringDecoder.decode(""));
        JSONObject json = null;
        try {
            json = new JSONObject(detail);
            parseJson(bean, json);
        } catch (JSONException e) {
            Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
        }
    }

    @Override
    public void parseCursor(NewsArticle bean, Cursor cursor) {
        String detail = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        JSONObject json = null;
        try {
            json = new JSONObject(detail);
            parseJson(bean, json);
        } catch (JSONException e) {
            Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
        }
    }

    @Override
    public String toString() {
        return enabled + StringDecoder.decode("") + enabled + "\n" + title + StringDecoder.decode("") + title +
                "\n" + subtitle + StringDecoder.decode("") + subtitle + "\n" +
                author + StringDecoder.decode("") + author + "\n" + source + StringDecoder.decode("") + source +
                "\n" + summary + StringDecoder.decode("") + summary + "\n" + url + StringDecoder.decode("") + url +
                "\n" + imageUrl + StringDecoder.decode("") + imageUrl + "\n" + date + StringDecoder.decode("") + date +
                "\n" + category + StringDecoder.decode("") + category + "\n" + count + StringDecoder.decode("") + count +
                StringDecoder.decode("") + extra + "\n" + tags + StringDecoder.decode("") + tags;
    }


    @Override
    public void fillJson(NewsArticle newsArticle, JSONObject outJson) {

    }

    @Override
    public void fillValues(NewsArticle newsArticle, ContentValues out) {

    }

    /**
     * As a non-static inner class, each Attachment holds a reference to its NewsDetail and keeps
     * only the raw JSON element it was built from.
     */
    public class Attachment {
        JSONObject json;

        Attachment(JSONObject json) {
            this.json = json;
        }
    }
}
