/*
 * Per-scenario feed status that holds a phase code, a cached flag, an item list and a list of
 * message strings built from article titles. phase starts at 0; markReady moves it to 3, which
 * isReady reports, while isLoading looks for 2.
 */
package com.special.news.feed;

import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class FeedState extends ScenarioFeed {
    private int count;
    private List<String> messages=new ArrayList<>();
    /**
     * setItems stores the given list reference as it is, without copying it.
     */
    private List<NewsArticle> items=new ArrayList<>();
    private boolean done=false;
    private int phase=0;
    boolean cached=false;
    String title= StringDecoder.decode("");
    public FeedState(ONewsScenario scenario) {
        super(scenario);
    }
    public List<String> getMessages() {
        return messages;
    }
    public boolean isDone() {
        return done;
    }
    public FeedState markReady() {
        phase=3;
        return this;
    }
    public boolean isLoading() {
        return phase==2;
    }
    public boolean isReady() {
        return phase==3;
    }
    public boolean isCached() {
        return cached;
    }
    public int getCount() {
        return count;
    }
    private void addMessage(String msg){
        messages.add(msg);
    }
    /**
     * Appends one title per article in order; duplicates are kept, and a null list throws.
     */
    public void addMessages(List<NewsArticle> newsArticles) {
        for(NewsArticle article:newsArticles){
            addMessage(article.getTitle());
        }
    }
    public void setItems(List<NewsArticle> items) {
        this.items = items;
    }
    public String getTitle() {
        return title;
    }
}
