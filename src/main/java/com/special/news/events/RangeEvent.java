/*
 * Event that carries a from/to pair from EventPoster.postRange. The constructor replaces both -1
 * defaults, and only toString shows the values.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class RangeEvent extends BaseEvent {
    private int from = -1;
    private int to = -1;

    public RangeEvent(int from, int to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), String.valueOf(from), String.valueOf(to));
    }
}
