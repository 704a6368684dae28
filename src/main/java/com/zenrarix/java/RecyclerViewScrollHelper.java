package com.zenrarix.java;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollHelper {

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager.
     */
    public static void smoothScrollToPosition(RecyclerView mRecyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            TopSmoothScroller mTopSmoothScroller = new TopSmoothScroller(mRecyclerView.getContext());
            mTopSmoothScroller.setTargetPosition(position);
            mLinearLayoutManager.startSmoothScroll(mTopSmoothScroller);
        }
    }

    /**
     * SNAP_TO_START ends the scroll with the target item's leading edge at the list's start. It
     * does this even when the item is already visible, which is what jumping to a letter needs.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
