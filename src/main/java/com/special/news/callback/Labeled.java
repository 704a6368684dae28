/*
 * Declares a contract exposing an integer count together with a string label.
 */
package com.special.news.callback;

public interface Labeled {
    public int count();

    public String label();

}
