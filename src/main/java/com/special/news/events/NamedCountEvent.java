/*
 * Event with a name and a number, posted by EventPoster.postNameCount. toString appends both after
 * the timing text, and a null name is shown as "null" through String.valueOf.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class NamedCountEvent extends BaseEvent {
    private String name;
    private int number;

    public NamedCountEvent(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), String.valueOf(name), number);
    }
}
