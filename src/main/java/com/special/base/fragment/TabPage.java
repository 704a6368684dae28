package com.special.base.fragment;

import android.graphics.drawable.Drawable;

/**
 * A page of the home screen's tab pager: its tab's title and icons, its page type, and the call the
 * pager makes when the page is shown.
 */
public interface TabPage {

    String getTabTitle();

    Drawable getSelectedIcon();

    Drawable getUnselectedIcon();

    /** The page type of this page (see {@link PageType}): the pager selects a tab by it. */
    int getTabIndex();

    void onTabVisibilityChanged(boolean visible);
}
