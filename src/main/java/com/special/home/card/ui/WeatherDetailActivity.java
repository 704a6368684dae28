/*
 * Screen that hosts a single weather fragment under a back button. onCreate removes the title bar,
 * sets the layout and tints the status bar. It then wires the back button to finish().
 * initFragment gets the support FragmentManager and fetches the fragment through ARouter, and
 * showFragment adds it to the weather_frame container and commits. initFragment must run before
 * showFragment, because it sets both fragmentManager and weatherFragment. The @Route path lets
 * other modules start this screen through ARouter.
 */
package com.special.home.card.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.activity.BaseActivity;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.utils.StatusBarUtil;

@Route(path = "/home/WeatherDetailActivity")
public class WeatherDetailActivity extends BaseActivity {

    Fragment weatherFragment;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_weather_layout);
        StatusBarUtil.setStatusBarColor(this, (ViewGroup) this.findViewById(R.id.rootview), R.color.common_color_main_background);

        initBackButton();

        initFragment();

        showFragment(weatherFragment, true);
    }

    private void initBackButton() {
        findViewById(R.id.btn_back_main_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //显示指定的fragment
    private void showFragment(Fragment fragment, boolean isOpen) {
        // Adds the fragment to weather_frame, then shows or hides it in the same transaction. With
        // isOpen true it is visible once the commit runs.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.weather_frame, fragment);
        if (isOpen) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    //初始化fragment
    private void initFragment() {
        //获取FragmentManger
        fragmentManager = getSupportFragmentManager();
        //开启事务
        transaction = fragmentManager.beginTransaction();

        // The fragment is fetched only when not already set.
        if (weatherFragment == null) {
            weatherFragment = (Fragment) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        }
    }
}
