/*
 * Holds the home pager's fragments in the order they were added and answers both the pager and
 * TabView from that list. addFragment ignores null and already-held fragments, then notifies the
 * pager and after it the OnDataChangedListener. Titles and icons come from fragments that
 * implement TabPage, and are null otherwise.
 */
package com.special.home.tabviewpager;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.special.base.fragment.TabPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home pager, in the order they are added; a page the router did not give (null) is
 * not held. Each page is a TabPage that names its tab.
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private OnDataChangedListener onDataChangedListener;

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        // contains compares with equals, so a fragment added twice keeps its first position.
        if (fragment == null || fragments.contains(fragment)) {
            return;
        }
        fragments.add(fragment);
        // The pager is told first and the listener second, both after the list has grown.
        notifyDataSetChanged();
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Position of the page of this type, or -1 when no page has it. */
    public int getPositionOf(int pageType) {
        // Linear scan; when two pages share a tab index, the first one wins.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof TabPage && ((TabPage) fragment).getTabIndex() == pageType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        return fragment instanceof TabPage ? ((TabPage) fragment).getTabTitle() : null;
    }

    /**
     * Package-private so that TabView can read it; a fragment that is not a TabPage gives a null
     * icon.
     */
    Drawable getTabIcon(int position, boolean selected) {
        Fragment fragment = fragments.get(position);
        if (!(fragment instanceof TabPage)) {
            return null;
        }
        TabPage page = (TabPage) fragment;
        return selected ? page.getSelectedIcon() : page.getUnselectedIcon();
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
