/*
 * Receives load results: a success, an error with its exception and code, or a message.
 */
package com.special.news.callback;

public interface LoadCallback {
    void onLoaded(Payload data);
    void onError(Payload data, Exception e, int code);
    void onMessage(Payload data, String message);
}
