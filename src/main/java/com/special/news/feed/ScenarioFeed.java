/*
 * Base for scenario-bound feed objects, adding a mode code that starts at 1 and active and paused
 * flags.
 */
package com.special.news.feed;

import com.special.news.feed.base.ScenarioHolder;
import com.special.news.model.ONewsScenario;

public abstract class ScenarioFeed extends ScenarioHolder {
    public int mode = 1;
    /**
     * This field is package-visible, so same-package subclasses can set it directly;
     * SessionRequest.startSession turns it on through setActive.
     */
    boolean active = false;
    private boolean paused=false;


    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active=active;
    }


    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public ScenarioFeed(ONewsScenario scenario) {
        super(scenario);
    }
}
