/*
 * Event that exposes two strings through getFirst and getSecond; toString passes both, unchanged,
 * after the base timing text.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class PairEvent extends BaseEvent {
    private String first, second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), first, second);
    }
}
