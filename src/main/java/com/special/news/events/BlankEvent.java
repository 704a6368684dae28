/*
 * Event with no payload whose toString uses none of the base timing values.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class BlankEvent extends BaseEvent {
    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""));
    }
}
