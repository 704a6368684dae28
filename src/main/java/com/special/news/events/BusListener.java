/*
 * Callback that EventBus calls on its handler thread for each dispatched event.
 */
package com.special.news.events;

public interface BusListener {
	public void onEvent(BaseEvent event);
}
