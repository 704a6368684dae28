/*
 * Event that exposes an int value through getValue; toString appends the value after the base
 * timing text.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class ValueEvent extends BaseEvent {
    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), value);
    }
}
