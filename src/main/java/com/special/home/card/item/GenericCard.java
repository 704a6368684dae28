/*
 * A plain card with a caller-supplied title and subtitle that sets no icon or button text;
 * refresh, tap and refresh-report handlers do nothing.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class GenericCard extends ListItemCard {
    private Context context;

    public GenericCard(Context context,String title,String desc) {
        this.context = context;
        setTitle(title);
        setSubtitle(desc);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onClick(Activity activity, View v) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public int getFuncType() {
        return 12;
    }
}
