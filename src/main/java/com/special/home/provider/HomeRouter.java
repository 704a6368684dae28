/*
 * Routes home-module actions to other modules through ARouter. Most methods build a route from
 * ConfigStrings and navigate with an int extra and FLAG_ACTIVITY_NEW_TASK. The weather, Wi-Fi and
 * clean actions first resolve a provider interface and then call it. A single shared router comes
 * from a LazyHolder, and the weather provider is looked up once and cached on it.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.clean.ICleanProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.wifi.IWifiProvider;
import com.special.home.ConfigStrings;
import com.special.utils.LazyHolder;

public class HomeRouter {
    /**
     * getInstance delegates to this holder, which builds the router through createInstance.
     */
    private static final LazyHolder<HomeRouter> instanceHolder = new LazyHolder<HomeRouter>() {
        @Override
        protected HomeRouter createInstance() {
            return new HomeRouter();
        }
    };

    public static HomeRouter getInstance(){
        return instanceHolder.get();
    }

    /**
     * The weather provider is resolved on the first call and reused afterwards through the
     * weatherProvider field.
     */
    public void showWeather(Fragment fragment, String adShowScene){
        if (null == weatherProvider) {
            weatherProvider = (IWeatherProvider) ARouter.getInstance().
                    build(ConfigStrings.getConfigString("")).navigation();
        }
        weatherProvider.showWeather(fragment, adShowScene);
    }

    IWeatherProvider weatherProvider;

    /**
     * navigation() is called without a context, so the new-task flag lets the target activity
     * start outside any caller's task.
     */
    public void openMainPage(){
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withInt(ConfigStrings.getConfigString(""), 3).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * The Wi-Fi provider is looked up on every call and not cached; a null lookup skips the page
     * without an error.
     */
    public void openWifiPage() {
        IWifiProvider wifiProvider = (IWifiProvider) ARouter.getInstance().build(ConfigStrings.getConfigString("")).navigation();

        if (wifiProvider != null) {
            wifiProvider.showWifiPage(3);
        }
    }

    /**
     * Same lookup as openWifiPage, adding 2 as a second argument to showWifiPage, while
     * openWifiPageLevelOne passes 1.
     */
    public void openWifiPageLevelTwo() {
        IWifiProvider wifiProvider = (IWifiProvider) ARouter.getInstance().build(ConfigStrings.getConfigString("")).navigation();

        if (wifiProvider != null) {
            wifiProvider.showWifiPage(3, 2);
        }
    }

    public void openWifiPageLevelOne() {
        IWifiProvider wifiProvider = (IWifiProvider) ARouter.getInstance().build(ConfigStrings.getConfigString("")).navigation();

        if (wifiProvider != null) {
            wifiProvider.showWifiPage(3, 1);
        }
    }

    /**
     * The two flow-step methods build their route and extra the same way as openMainPage,
     * differing only in the int value.
     */
    public void openFlowStepOne() {
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withInt(ConfigStrings.getConfigString(""), 1).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public void openFlowStepTwo() {
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withInt(ConfigStrings.getConfigString(""), 1).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 打开某个页面
     */
    public void openPageWithInt(int code) {
        // Passes the caller's code unchanged as the int extra; PrivacyProvider sends its source
        // value through this method.
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withInt(ConfigStrings.getConfigString(""), code).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public void openPageWithCode100() {
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withInt(ConfigStrings.getConfigString(""), 100).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public void openPageWithCode100Help() {
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withInt(ConfigStrings.getConfigString(""), 100).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * Carries no extras, only the route and the new-task flag, as does openPrivacySecurity.
     */
    public void openPhotoClean() {
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public void openPrivacySecurity() {
        ARouter.getInstance().
                build(ConfigStrings.getConfigString("")).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 打开清理
     */
    public void startClean(Context context) {
        // Resolved through ARouter on every call and not cached, then used right away with the
        // caller's context.
        ICleanProvider cleanProvider = (ICleanProvider) ARouter.getInstance().build(ConfigStrings.getConfigString("")).navigation();
        cleanProvider.startClean(context);
    }
}
