/*
 * Event that carries a boolean from EventPoster.postFlag; it has no getter, so only toString
 * exposes the flag.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class FlagEvent extends BaseEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), flag);
    }
}
