/*
 * Payload-free event posted by EventPoster.postSignal; it keeps BaseEvent's toString.
 */
package com.special.news.events;

public class SignalEvent extends BaseEvent {
}
