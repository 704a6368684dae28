/*
 * Gives every RecyclerView child the same left and right inset and no top or bottom inset. Both
 * sides of each item are padded, so two items placed side by side end up 20dp apart.
 */
package com.special.home.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.ad.ui.util.DimenUtils;

import java.util.List;

public class MineItemDecoration extends RecyclerView.ItemDecoration {

    private List<MineItem> items;

    public MineItemDecoration(Context context, List<MineItem> items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call clears outRect, and the set below then replaces all four sides, so the
        // offset never depends on the item's position.
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // 10dp horizontal spacing, no vertical spacing
        outRect.set(DimenUtils.dp2px(10.0F), DimenUtils.dp2px(0.0F), DimenUtils.dp2px(10.0F), DimenUtils.dp2px(0.0F));
    }

}
