package com.special.common.interfaces.news;

/**
 * What a news list tells its host.
 */
public interface NewsCallback {
    /** The list was refreshed. */
    void onRefresh();

    /** The list's first visible position changed. */
    void onStateChanged(int position);
}
