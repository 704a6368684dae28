/*
 * Stamp whose setToNow records the current wall-clock milliseconds and returns itself for
 * chaining.
 */
package com.special.news.connection;

public class CurrentStamp extends Stamp {
    public CurrentStamp(String label) {
        super(label);
    }

    public CurrentStamp setToNow() {
        return (CurrentStamp) setTime(System.currentTimeMillis());
    }

}
