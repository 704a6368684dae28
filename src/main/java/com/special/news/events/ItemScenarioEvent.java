/*
 * Event that pairs a scenario with one article for listeners. Unlike most events here, toString
 * leaves out the base timing text. Instead it reads scenario.getFormattedValue() and
 * item.getTitle(), so both must be non-null when it is called.
 */
package com.special.news.events;

import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;

public class ItemScenarioEvent extends BaseEvent {
    private NewsArticle item;
    private ONewsScenario scenario;

    public ItemScenarioEvent(ONewsScenario scenario, NewsArticle item) {
        this.scenario = scenario;
        this.item = item;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), scenario.getFormattedValue(), item.getTitle());
    }

    public NewsArticle getItem() {
        return item;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }
}
