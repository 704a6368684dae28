/*
 * Parses a raw JSON response. The root goes to a NewsItem for status fields, and on success each
 * element under a decoded array key becomes a NewsArticle appended to items. The scenario and the
 * keepSource and verbose flags must be set before handlePayload, because it reads them while
 * parsing. toString renders the meta followed by each article's display form.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsResponse implements PayloadHandler {


    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    ONewsScenario scenario = null;


    public void setKeepSource(boolean keepSource) {
        this.keepSource = keepSource;
    }

    boolean keepSource = false;

    @Override
    public void handlePayload(String raw) {
        if (TextUtils.isEmpty(raw)) return;

        // The raw text is stored when either flag is set; rawJson only has a setter here.
        if (verbose || keepSource) this.rawJson = raw;
        try {
            JSONObject root = new JSONObject(raw);
            meta.fromJson(root);

            // Articles are read only after meta reports success, and the scenario is copied onto
            // meta first.
            if (meta.isSuccess()) {
                meta.setScenario(scenario);
                if (root.has(StringDecoder.decode(""))) {
                    JSONArray itemArray = root.getJSONArray(StringDecoder.decode(""));
                    // A malformed element ends the loop through the catch below, and the articles
                    // added before it stay in items.
                    for (int i = 0; i < itemArray.length(); i++) {
                        NewsArticle item = new NewsArticle();
                        JSONObject json = itemArray.getJSONObject(i);
                        item.fillFromJson(json);
                        // With keepSource on, each article also keeps its own JSON element, not
                        // the whole response.
                        if (keepSource) item.setRawJson(json);
                        // Every article takes meta's content as its source name.
                        item.setSourceName(meta.getContent());
                        items.add(item);
                    }
                }

            }
        } catch (JSONException e) {
            // A parse failure is only printed, so callers must check meta and items to see what
            // was read.
            e.printStackTrace();
        }
    }



    private String rawJson;
    /**
     * meta and items are created once, and repeated handlePayload calls append to the same list
     * without clearing it.
     */
    NewsItem meta = new NewsItem();
    List<NewsArticle> items = new ArrayList<>();
    private boolean verbose = false;

    public NewsItem getMeta() {
        return meta;
    }



    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public List<NewsArticle> getItems() {
        return items;
    }

    /**
     * The list passed in replaces items, and later handlePayload calls append to it.
     */
    public void setItems(List<NewsArticle> items) {
        this.items = items;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilder body = new StringBuilder();
        body.append(StringDecoder.decode("") + meta).append("\n");
        for (NewsArticle n : items) {
            body.append(n.formatDisplay(0)).append("\n");
        }

        return sb.append(body).toString();
    }

}
