package com.special.common.interfaces.news;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The news module, offered through the router: its tab page, or a news list with a header slot
 * that follows its host's lifecycle.
 */
public interface INewsService extends IProvider {
    Fragment getNewsFragment();

    View createView(Activity activity, NewsCallback callback);

    void attachView(Activity activity, View header);

    /** First visible position of the list, negative when unknown. */
    int getPosition();

    /** 1 resumed, 0 paused, 2 destroyed. */
    void setState(int state);

    void release();
}
