/*
 * Hosts route fragments inside a fresh HomeActivity and drives them. For the toolbox page it
 * checks its entries and the weather item. For a web page whose URL comes from DeepCloudConfig it
 * checks progress, error and reload, calling the WebView's client callbacks by hand. The weather
 * detail activity is opened by route path, and also built directly to check its back button after
 * setup stops partway.
 */
package com.special.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig;
import com.special.home.card.ui.WeatherDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The toolbox and web tabs (hosted as the router gives them) and the weather detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    /**
     * Each call builds a new HomeActivity, so tests share no views; idleMainLooper runs work
     * posted while the fragment was created.
     */
    private Fragment host(String path) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build(path).navigation();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_layout, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void toolBoxWeatherEntryOpensWeatherDetail() {
        Fragment page = host("/home/ToolBoxFragment");
        View root = page.getView();
        for (int id : new int[]{R.id.weather_item, R.id.soft_manage_item, R.id.net_vel_item, R.id.news_item}) {
            assertTrue(root.findViewById(id).isShown());
        }
        root.findViewById(R.id.weather_item).performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void webTabWithoutUrlShowsErrorView() {
        // The URL is set to empty explicitly, so the result does not depend on a value another
        // test stored.
        DeepCloudConfig.set(9, "", "", "");
        View root = host("/home/PneumoniaFragment").getView();
        assertEquals(View.GONE, root.findViewById(R.id.web).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.refresh_notify_view).getVisibility());
    }

    @Test
    public void webTabShowsProgressAndReloadsAfterError() {
        String url = "http://127.0.0.1:1/";
        DeepCloudConfig.set(9, "", "", url);
        View root = host("/home/PneumoniaFragment").getView();
        WebView web = root.findViewById(R.id.web);
        ViewGroup error = root.findViewById(R.id.refresh_notify_view);
        ProgressBar progress = root.findViewById(R.id.progressbar_Horizontal);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // These are the clients the fragment set on the WebView; calling them directly simulates
        // page loading without a network.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The error details are passed straight to the client; the test checks only the switch
        // from the page to the error view.
        shadowOf(web).getWebViewClient().onReceivedError(web, -6, "refused", url);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // The reload control is taken by position as the third child of the error view, so
        // changing that layout's child order breaks this line.
        error.getChildAt(2).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void weatherDetailOpensByItsRoutePath() {
        // navigation() gets no context here, and the start is read from the application's shadow
        // rather than an activity's.
        ARouter.getInstance().build("/home/WeatherDetailActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void weatherDetailStopsOnHiddenFragmentRoute() {
        ActivityController<WeatherDetailActivity> controller = Robolectric.buildActivity(WeatherDetailActivity.class);
        try {
            controller.setup();
            fail("the weather fragment route is hidden");
        } catch (NullPointerException stop) {
            // the screen was built up to the fragment: its back button closes it
        }
        WeatherDetailActivity activity = controller.get();
        activity.findViewById(R.id.btn_back_main_to_home).performClick();
        assertTrue(activity.isFinishing());
    }
}
