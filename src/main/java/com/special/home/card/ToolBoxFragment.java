/*
 * Tools tab that shows a grid of entry rows and opens a separate screen for each one that is
 * tapped. onCreateView finds the rows and registers the fragment as their shared click listener.
 * onClick then dispatches by view id: weather starts an activity directly, while news, software
 * management and network speed go through ARouter routes. The news row is shown and made clickable
 * only when FeatureSwitch reports news as enabled. Tab title and icons come from application
 * resources, so they can be read without an inflated view.
 */
package com.special.home.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.config.FeatureSwitch;
import com.special.connector.network.INetProvider;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.card.ui.WeatherDetailActivity;

@Route(path = "/home/ToolBoxFragment")
public class ToolBoxFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * Each row is clickable as a whole; the fragment itself handles the clicks.
     */
    private LinearLayout softManageItem;
    private LinearLayout newsItem;
    private LinearLayout weatherItem;
    private LinearLayout netVelItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The rows are looked up right after inflation; a missing id in the layout would fail at
        // setOnClickListener.
        View view = inflater.inflate(R.layout.layout_tab_toolbox, container, false);
        weatherItem = view.findViewById(R.id.weather_item);
        softManageItem = view.findViewById(R.id.soft_manage_item);
        netVelItem = view.findViewById(R.id.net_vel_item);
        weatherItem.setOnClickListener(this);
        softManageItem.setOnClickListener(this);
        netVelItem.setOnClickListener(this);
        newsItem = view.findViewById(R.id.news_item);
        // When news is off, the row is hidden and gets no listener, so its branch in onClick
        // cannot be reached.
        if (!FeatureSwitch.isNewsEnabled()) {
            newsItem.setVisibility(View.GONE);
        } else {
            newsItem.setVisibility(View.VISIBLE);
            newsItem.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getTabTitle() {
        // Uses the application context, so the title can be read before the fragment is attached.
        Context context = BaseApplication.getContext();
        return context.getString(R.string.tool_box_tab);
    }

    @Override
    public void onTabVisibilityChanged(boolean visible) {

    }

    @Override
    public Drawable getSelectedIcon() {
        Context context = BaseApplication.getContext();
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.tab_tool_box_selected, context.getTheme());
    }

    @Override
    public Drawable getUnselectedIcon() {
        Context context = BaseApplication.getContext();
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.tab_tool_box_unselected, context.getTheme());
    }

    @Override
    public int getTabIndex() {
        // Fixed position value reported to the tab host.
        return 5;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weather_item) {
            // The context field is inherited from BaseMainFragment.
            startActivity(new Intent(context, WeatherDetailActivity.class));
        } else if (id == R.id.news_item) {
            // Passes the int 7 as an extra under a configured key to the news route.
            ARouter.getInstance().build(ConfigStrings.decode("")).withInt(ConfigStrings.decode(""), 7).navigation();
        } else if (id == R.id.soft_manage_item) {
            ARouter.getInstance().build(ConfigStrings.decode("")).navigation();
        } else if (id == R.id.net_vel_item) {
            // This route resolves to a provider object rather than a page; the provider then opens
            // the network page using the fragment's context.
            INetProvider netProvider = (INetProvider) ARouter.getInstance().build(ConfigStrings.decode("")).navigation();
            netProvider.openNetworkPage(context);
        }
    }
}
