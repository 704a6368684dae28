/*
 * Event that exposes a text; toString puts the class's simple name in front of the decoded pattern
 * and shows a null text as "null".
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class TaggedTextEvent extends BaseEvent {
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return String.format(TaggedTextEvent.class.getSimpleName()+StringDecoder.decode(""), super.toString(), String.valueOf(text));
    }

}
