/*
 * Event that carries a title string from EventPoster.postTitle; toString appends it to the timing
 * text and prints a null title as "null".
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class TitleEvent extends BaseEvent {
    private String text;

    public TitleEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), String.valueOf(text));
    }
}
