/*
 * Event that pairs a scenario with a text string for listeners. toString passes the timing text,
 * scenario.getFormattedValue() and the text. It needs a non-null scenario, while the text goes to
 * String.format as it is.
 */
package com.special.news.events;

import com.special.news.StringDecoder;
import com.special.news.model.ONewsScenario;

public class ScenarioTextEvent extends BaseEvent {
    private ONewsScenario scenario;
    private String text;

    public ScenarioTextEvent(ONewsScenario scenario, String text) {
        this.scenario = scenario;
        this.text = text;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), scenario.getFormattedValue(), text);
    }
}
