package com.special.home.card.headerview;

/**
 * Told the drawable of the header background, so the title bar can take it as its scrim.
 */
public interface HeaderClickListener {
    void onHeaderClick(int drawableResId);
}
