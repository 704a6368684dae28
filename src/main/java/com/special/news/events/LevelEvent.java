/*
 * Event that carries an int level, posted by EventPoster.postLevel and read through getLevel;
 * toString appends the level to the timing text.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class LevelEvent extends BaseEvent {
    private int level;

    public LevelEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), level);
    }
}
