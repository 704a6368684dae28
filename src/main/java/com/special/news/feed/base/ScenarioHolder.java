/*
 * Stores the scenario passed at construction, which may be null, and prints it after the class's
 * simple name.
 */
package com.special.news.feed.base;

import com.special.news.model.ONewsScenario;

public class ScenarioHolder {
    protected ONewsScenario scenario = null;


    public ScenarioHolder(ONewsScenario scenario) {
        this.scenario = scenario;

    }
    public ONewsScenario getScenario() {
        return scenario;
    }
    @Override
    public String toString() {
        // A null scenario prints as the text null.
        String str=getClass().getSimpleName()+ scenario;
        return str+"\n";
    }

}
