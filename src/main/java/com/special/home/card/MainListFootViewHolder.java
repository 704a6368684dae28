/*
 * Looks up the footer's two views once, when the holder is made, and keeps them in public fields,
 * so the binding code can attach clicks without repeated lookups.
 */
package com.special.home.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;

/**
 * Holder of the list footer (layout_main_list_foot): "more" and "refresh".
 */
public class MainListFootViewHolder extends RecyclerView.ViewHolder {
    public View moreView;
    public View refreshView;

    public MainListFootViewHolder(@NonNull View itemView) {
        super(itemView);
        // Both lookups search inside itemView only; if the layout lacks an id, that field stays
        // null.
        moreView = itemView.findViewById(R.id.main_list_foot_more);
        refreshView = itemView.findViewById(R.id.main_list_foot_refresh);
    }
}
