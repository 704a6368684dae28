/*
 * Defines an inert list entry: every callback is empty, it never marks itself dirty, and its func
 * type is 99, the same as ExposureReportCard's.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

public class NoopCard extends ListItemCard {

    @Override
    public int getFuncType() {
        return 99;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(Activity activity, View button) {
    }

    @Override
    public void onRefresh() {

    }
}
