/*
 * Holds one batch of news articles for a scenario, together with a replace flag, a timestamp and a
 * cached NewsItem. FeedMerger, FeedRequest and FeedUpdater extend it and work on its article list.
 */
package com.special.news.feed;

import com.special.news.model.NewsArticle;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class FeedData{
    private ONewsScenario scenario;
    private List<NewsArticle> items=new ArrayList<>();
    /**
     * FeedUpdater.apply reads this flag: when it is true, the target list is cleared before this
     * batch is copied in.
     */
    public boolean replace=false;
    private long timestamp;
    private NewsItem cache;
    public List<NewsArticle> getItems() {
        return items;
    }

    public void setItems(List<NewsArticle> items) {
        this.items = items;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }
    /**
     * setItems may store null, so this reports 0 rather than throwing.
     */
    public int size(){
        return items!=null?items.size():0;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long value) {
        this.timestamp = value;
    }
    public void setCache(NewsItem value) {
        this.cache=value;
    }
    public NewsItem getCache() {
        return cache;
    }
}
