/*
 * Builds a row of equal-width tabs from a TabViewPagerAdapter and marks one of them as selected.
 * setAdapter and notifyDataChanged inflate one tab per page. onPageScrolled moves the selection as
 * the pager scrolls, and showSelected repaints the icon, text colour and selected state of every
 * tab. A tab click only reports its position to the OnTabClickListener; the selection changes
 * through onPageScrolled or a rebuild.
 */
package com.special.home.tabviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.special.home.R;

/**
 * The home tab bar: one tab (icon and title) per page of the adapter; the tab of the current page
 * shows its selected icon and colour.
 */
public class TabView extends LinearLayout {
    private TabViewPagerAdapter adapter;
    private OnTabClickListener onTabClickListener;
    /**
     * Index of the selected tab; it is kept across rebuilds and reset to 0 when it is past the new
     * page count.
     */
    private int selected = 0;

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setAdapter(TabViewPagerAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    /** Builds one tab per page again. */
    public void notifyDataChanged() {
        // Clearing first keeps a rebuild from adding a second set of tabs; with no adapter the bar
        // is left empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copy of the loop index for the click listener, which reports this tab's position.
            final int position = i;
            final View tab = inflater.inflate(R.layout.home_tab_item, this, false);
            TextView title = tab.findViewById(R.id.home_tab_title);
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position, tab);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (selected >= adapter.getCount()) {
            selected = 0;
        }
        showSelected();
    }

    /** The tab under the larger part of the screen is the selected one. */
    public void onPageScrolled(int position, float offset) {
        // Example: position 1 with offset 0.6 gives 2, while offset 0.5 keeps 1; a target past the
        // last page fails the count check and is dropped.
        int target = offset > 0.5f ? position + 1 : position;
        if (target != selected && adapter != null && target < adapter.getCount()) {
            selected = target;
            showSelected();
        }
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean isSelected = i == selected;
            tab.setSelected(isSelected);
            ((ImageView) tab.findViewById(R.id.home_tab_icon)).setImageDrawable(adapter.getTabIcon(i, isSelected));
            ((TextView) tab.findViewById(R.id.home_tab_title)).setTextColor(ContextCompat.getColor(getContext(),
                    isSelected ? R.color.home_tab_text_selected : R.color.home_tab_text));
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position, View tab);
    }
}
