/*
 * Event that delivers a scenario together with its list of articles, posted by
 * EventPoster.postScenarioItems. The list reference is kept as passed in, not copied. toString
 * prints the scenario's formatted value and the list size, so neither scenario nor items may be
 * null when it is called.
 */
package com.special.news.events;

import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;

import java.util.List;

public class ScenarioItemsEvent extends BaseEvent {
    private ONewsScenario scenario;
    private List<NewsArticle> items;

    public ScenarioItemsEvent(ONewsScenario scenario, List<NewsArticle> items) {
        this.scenario = scenario;
        this.items = items;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public List<NewsArticle> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), scenario.getFormattedValue(), String.valueOf(items.size()));
    }
}
