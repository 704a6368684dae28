/*
 * Looks up the header's two button views once, when the holder is made, and exposes them as public
 * fields for the binding code.
 */
package com.special.home.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;

/**
 * Holder of the list header (layout_main_list_header) with its two buttons.
 */
public class MainListHeaderViewHolder extends RecyclerView.ViewHolder {
    public View firstButton;
    public View secondButton;

    public MainListHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        // Both lookups search inside itemView only; if the layout lacks these ids, the fields stay
        // null.
        firstButton = itemView.findViewById(R.id.main_list_header_first);
        secondButton = itemView.findViewById(R.id.main_list_header_second);
    }
}
