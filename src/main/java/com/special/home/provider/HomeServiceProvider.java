/*
 * Exposes home-module state and actions to other modules as the IHomeProvider at /home/service.
 * The three status checks read flags from StatusSettings. Tab switching and the interstitial ad
 * act only on a HomeActivity, and clean is delegated to HomeRouter.
 */
package com.special.home.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.home.IHomeProvider;
import com.special.home.HomeActivity;
import com.special.home.settings.StatusSettings;

@Route(path = "/home/service")
public class HomeServiceProvider implements IHomeProvider {
    @Override
    public boolean isHomeEnabled() {
        return StatusSettings.getInstance().isBoostRedDot();
    }

    @Override
    public boolean isHomeVisible() {
        return StatusSettings.getInstance().isCoolerRedDot();
    }

    @Override
    public boolean isHomeReady() {
        return StatusSettings.getInstance().isCleanRedDot();
    }

    @Override
    public void switchTab(Activity activity, String tabTitle) {
        // Any other activity type is ignored without feedback.
        if (activity instanceof HomeActivity)
            ((HomeActivity) activity).switchToTab(tabTitle);
    }

    @Override
    public void startClean(Context context) {
        HomeRouter.getInstance().startClean(context);
    }

    @Override
    public void showInterstitialAd(Activity activity) {
        // Activities that are not a HomeActivity get no ad, and the call returns quietly.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showInterstitialAd(101);
        }
    }

    @Override
    public void init(Context context) {

    }
}
