/*
 * Event that exposes an int code through getCode; toString appends the code after the base timing
 * text.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class CodeEvent extends BaseEvent {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), code);
    }
}
