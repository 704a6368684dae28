/*
 * Pairs a public label with a millisecond time set via chained setTime. toString formats only the
 * time, not the label.
 */
package com.special.news.connection;

import com.special.news.StringDecoder;

public class Stamp {

    public String label;
    /**
     * Stays 0 until setTime is called.
     */
    long time = 0;

    public Stamp(String label) {
        this.label = label;
    }

    public Stamp setTime(long millis) {
        time = millis;
        return this;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode("Q1w="), time);
    }
}
