/*
 * Item decoration for the app list. getItemOffsets reserves titleHeight pixels above each row that
 * starts a sort-key group, and onDraw fills that gap with a band and the key letter. Both read the
 * same list, held by reference. That list must therefore be the adapter's current data, in the
 * same order and sorted by key, for the groups to line up with the rows.
 */
package com.zenrarix.java;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.R;
import com.zenrarix.bean.AppBean;

import java.util.List;

/**
 * Draws the index letter above the first row of each letter group of a list sorted by sort key.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private final List<AppBean> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPadding;

    public TitleItemDecoration(Context context, List<AppBean> data) {
        this.data = data;
        titleHeight = context.getResources().getDimensionPixelSize(R.dimen.mgr_title_height);
        textPadding = context.getResources().getDimensionPixelSize(R.dimen.mgr_title_padding);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.mgr_title_background));
        textPaint.setColor(ContextCompat.getColor(context, R.color.mgr_title_text));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.mgr_title_text_size));
    }

    /**
     * A row starts a group when it is the first row or its key differs from the row above.
     */
    private boolean startsGroup(int position) {
        // Guards RecyclerView.NO_POSITION (-1), which a view being removed reports, and positions
        // beyond a list that has shrunk.
        if (position < 0 || position >= data.size()) {
            return false;
        }
        return position == 0 || !data.get(position).getSortKey().equals(data.get(position - 1).getSortKey());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            // The band ends just above the child's top margin, in the space that getItemOffsets
            // reserved.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the text in the band. Font metrics top is negative and bottom positive, so
            // with titleHeight 60, top -28 and bottom 8 the baseline is (60 - 8 + 28) / 2 = 40 px
            // below the band's top.
            float baseline = top + (titleHeight - metrics.bottom - metrics.top) / 2f;
            c.drawText(data.get(position).getSortKey(), left + textPadding, baseline, textPaint);
        }
    }
}
