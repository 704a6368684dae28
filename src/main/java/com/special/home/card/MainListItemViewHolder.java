package com.special.home.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;

/**
 * Holder of one card row of the main list (layout_main_list_item).
 */
public class MainListItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemLayout;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public View button;
    public TextView buttonText;
    private View redDot;

    public MainListItemViewHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.main_list_item_layout);
        icon = itemView.findViewById(R.id.main_list_item_icon);
        title = itemView.findViewById(R.id.main_list_item_title);
        subtitle = itemView.findViewById(R.id.main_list_item_subtitle);
        button = itemView.findViewById(R.id.main_list_item_button);
        buttonText = itemView.findViewById(R.id.main_list_item_button_text);
        redDot = itemView.findViewById(R.id.main_list_item_red_dot);
    }

    /** A card that asks for attention shows its red dot beside the icon. */
    public void setIconActive(boolean active) {
        redDot.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /** A card the user has read hides its red dot. */
    public void setHidden(boolean hidden) {
        if (hidden) {
            redDot.setVisibility(View.GONE);
        }
    }

    /** The card's own check (permission, feature) passed: its button shows as activated. */
    public void setEnabled(boolean enabled) {
        button.setActivated(enabled);
    }
}
