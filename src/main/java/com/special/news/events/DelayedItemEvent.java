/*
 * Event holding one NewsArticle, which EventPoster.postItem sends after a 200 ms delay. toString
 * reads the item's title, so item must not be null when it runs.
 */
package com.special.news.events;

import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;

public class DelayedItemEvent extends BaseEvent {
    private NewsArticle item;

    public DelayedItemEvent(NewsArticle  item) {
        this.item = item;
    }

    public NewsArticle getItem() {
        return item;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), item.getTitle());
    }
}
