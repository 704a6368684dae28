/*
 * Payload-free event that EventPoster.postTick sends after a 500 ms delay.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class TickEvent extends BaseEvent {
    public TickEvent() {
        super();
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString());
    }
}
