/*
 * Event holding a first index, a last index and an active flag; toString shows only the two
 * indexes after the timing text.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class WindowEvent extends BaseEvent {
    private int first, last;
    private boolean active = true;

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), String.valueOf(first), String.valueOf(last));
    }
}
