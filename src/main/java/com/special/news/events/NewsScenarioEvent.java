/*
 * Event that ties a name and a label to a scenario for listeners. toString passes the base timing
 * text, name, label and scenario.getFormattedValue(), in that order, so the decoded pattern must
 * expect them in that sequence. scenario must be non-null for toString, while name and label go to
 * String.format unchanged.
 */
package com.special.news.events;

import com.special.news.StringDecoder;
import com.special.news.model.ONewsScenario;

public class NewsScenarioEvent extends BaseEvent {
    private String name;
    private ONewsScenario scenario;
    private String label;

    public NewsScenarioEvent(String name, ONewsScenario scenario, String label) {
        this.name = name;
        this.scenario = scenario;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), name, label, scenario.getFormattedValue());
    }
}
