/*
 * Empty marker type for the data handed to LoadCallback methods.
 */
package com.special.news.callback;

public interface Payload {
    
}
