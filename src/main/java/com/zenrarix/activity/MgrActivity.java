/*
 * Hosts a ViewPager holding a single ApkListFragment created with the flag false. It is reachable
 * through the ARouter path "/mgr/MgrActivity", and its back button closes it.
 */
package com.zenrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.base.adapter.BaseViewPagerAdapter;
import com.zenrarix.R;
import com.zenrarix.base.BaseActivity;
import com.zenrarix.fragment.ApkListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mgr/MgrActivity")
public class MgrActivity extends BaseActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        List fragments = new ArrayList<>();
        fragments.add(ApkListFragment.newInstance(false));
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
