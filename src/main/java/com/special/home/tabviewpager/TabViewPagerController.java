package com.special.home.tabviewpager;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.special.base.fragment.PageType;
import com.special.base.fragment.TabPage;
import com.special.home.ConfigStrings;

/**
 * 描述：TabView和ViewPager关联
 */
public class TabViewPagerController {
    public static final String EXTRA_TAB_INDEX = ConfigStrings.decode("");
    /**
     * TabPage index of the last selected page; it stays 4 until onPageSelected first fires.
     */
    private int currentTab = 4;

    private TabView tabView;
    private ViewPager viewPager;
    private TabViewPagerAdapter adapter;

    public TabViewPagerController(TabView tabView, ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;

        // A limit of 100 keeps nearly every page attached, so pages keep their state while off
        // screen.
        viewPager.setOffscreenPageLimit(100);

        // A tab click moves the pager with its default smooth scroll; the page listener then keeps
        // the tab view in step.
        tabView.setOnTabClickListener((position, tab) -> {
            viewPager.setCurrentItem(position);
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + position);
        });
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    public void setAdapter(@Nullable TabViewPagerAdapter adapter) {
        this.adapter = adapter;
        tabView.setAdapter(this.adapter);

        viewPager.setAdapter(this.adapter);
        // Forwards adapter data changes so the tab view rebuilds its tabs.
        this.adapter.setOnDataChangedListener(new TabViewPagerAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                tabView.notifyDataChanged();
            }
        });
    }

    public void selectTabFromIntent(Intent intent) {
        // A null intent or a missing extra falls back to tab 1.
        int tab = (intent != null) ? intent.getIntExtra(EXTRA_TAB_INDEX, 1) : 1;
        selectTab(tab);
    }

    public void selectTab(@PageType int tab) {
        if (adapter != null && viewPager != null) {
            // Maps the tab id to a pager position through the adapter and jumps there without
            // animation. It does nothing until setAdapter has run.
            int pos = adapter.getPositionOf(tab);
            viewPager.setCurrentItem(pos, false);
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + pos);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private boolean dragging = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes position and fraction so the tab indicator follows the drag.
            tabView.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + position);
            // Every page fragment must implement TabPage or this cast throws. currentTab takes the
            // page's own tab index, not its position.
            Fragment fragment = adapter.getItem(position);
            currentTab = ((TabPage) fragment).getTabIndex();
            ((TabPage) fragment).onTabVisibilityChanged(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + state);
            // Only idle and dragging change the flag; settling keeps the previous value.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    dragging = false;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = true;
                    break;
            }
        }
    }

}
