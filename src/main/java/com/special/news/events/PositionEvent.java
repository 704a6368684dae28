/*
 * Event that carries one position from EventPoster.postPosition; it has no getter, so only
 * toString exposes the value.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class PositionEvent extends BaseEvent {
    /**
     * The -1 initializer is always replaced, because the only constructor assigns position.
     */
    private int position = -1;

    public PositionEvent(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), String.valueOf(position));
    }
}
