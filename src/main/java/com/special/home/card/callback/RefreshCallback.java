/*
 * Callback interface with one method, invoked to signal that a refresh should happen.
 */
package com.special.home.card.callback;

public interface RefreshCallback {
    void onRefresh();
}
