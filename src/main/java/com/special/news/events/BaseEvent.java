/*
 * Base class for the event types here: it holds timing fields, tells whether a Message carries an
 * event, and can post itself onto the shared EventBus.
 */
package com.special.news.events;

import android.os.Message;

import com.special.news.StringDecoder;

public class BaseEvent {
    protected long startTime = 0;
    protected long firstResultTime = 0;
    protected long endTime = 0;
    protected int count = 0;

    public static boolean isEventMessage(Message msg){
        // The code 20140508 must match the what value set in EventBus.post and postDelayed, or the
        // handler ignores the message.
        return msg.what == 20140508 && msg.obj != null && msg.obj instanceof BaseEvent;
    }

    public void post(){
        // The time is stamped before queuing, so the spans in toString are measured from this
        // call; EventBus.post itself does not set it.
        startTime = System.currentTimeMillis();
        EventBus.getInstance().post(this);
    }

    @Override
    public String toString() {
        // Passes three spans: with startTime 1000, firstResultTime 1200 and endTime 1500, the
        // values are 500, 200 and 300.
        return String.format(StringDecoder.decode(""), endTime - startTime, firstResultTime - startTime, endTime-firstResultTime);
    }
}
