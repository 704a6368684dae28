/*
 * Event with an enabled flag that stays false until setEnabled changes it. toString concatenates
 * the flag onto the decoded text and skips the base timings.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class ToggleEvent extends BaseEvent {
    private boolean enabled = false;
    public ToggleEvent() {
        super();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + enabled;
    }
}
