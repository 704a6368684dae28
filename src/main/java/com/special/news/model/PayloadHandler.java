/*
 * Callback that takes one raw response string to parse.
 */
package com.special.news.model;

public interface PayloadHandler {
    void handlePayload(String raw);
}
