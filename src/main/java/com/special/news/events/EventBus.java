/*
 * Singleton bus that queues events as Messages on one background HandlerThread and hands each to
 * every registered listener there. post and postDelayed wrap an event in a Message with code
 * 20140508. The Handler built in startThread checks that code with BaseEvent.isEventMessage and
 * then calls dispatch. Because of this, listeners run on that thread, one message at a time, never
 * on the caller's thread.
 */
package com.special.news.events;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.special.news.StringDecoder;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;

public class EventBus {
    /**
     * This is a LIFO view over a thread-safe deque: add puts a listener at the front, so dispatch
     * calls the most recently added listener first. The deque's weakly consistent iterator lets
     * listeners be added or removed during dispatch without a ConcurrentModificationException.
     */
    Collection<BusListener> listeners = Collections.asLifoQueue(new LinkedBlockingDeque<BusListener>());
    Handler handler;
    HandlerThread thread;

    private EventBus() {
        startThread();
    }

    public synchronized void startThread(){
        // The thread and handler are rebuilt only when one of them is missing, so repeated calls
        // keep the running thread and its queued messages.
        if(handler == null || thread == null){
            thread = new HandlerThread(StringDecoder.decode(""), 5);
            thread.start();

            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if(BaseEvent.isEventMessage(msg)){
                        dispatch((BaseEvent) msg.obj);
                    }
                }
            };
        }
    }

    public void addListener(BusListener listener){
        // A duplicate registration is skipped; equality follows the listener's equals method.
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(BusListener listener){
        try{
            listeners.remove(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void dispatch(BaseEvent event){
        for(BusListener listener : listeners)
            listener.onEvent(event);
    }

    private static volatile EventBus instance = null;
    /**
     * Uses double-checked locking; the volatile field makes the fully built bus, with its started
     * thread, visible to other threads.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(BaseEvent event) {
        // Takes a pooled Message; the what code is how isEventMessage recognises it on the handler
        // thread.
        Message msg = Message.obtain();
        msg.what = 20140508;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    public void postDelayed(BaseEvent event, long delay){
        Message msg = Message.obtain();
        msg.what = 20140508;
        msg.obj = event;
        // delay is in milliseconds from now; messages with equal due times keep their order.
        handler.sendMessageDelayed(msg, delay);
    }
}
