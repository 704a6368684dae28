/*
 * Event that exposes a NewsArticle through getItem; toString passes only the base timing text, not
 * the item.
 */
package com.special.news.events;

import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;

public class ItemEvent extends BaseEvent {
    private NewsArticle item;

    public NewsArticle getItem() {
        return item;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString());
    }
}
