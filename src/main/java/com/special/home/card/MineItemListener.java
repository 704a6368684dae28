/*
 * Callbacks a list host implements to react to item taps and long presses, a "more" action and
 * refresh requests.
 */
package com.special.home.card;

import android.view.View;

public interface MineItemListener {

    void onMoreClick();

    void onItemClick(View view, int position);

    boolean onItemLongClick(int position);

    void onRefresh();
}
