/*
 * Contract fetched through the router for the home module's state checks (visible, enabled,
 * ready), switching tabs by title, starting a cleanup and showing interstitial ads.
 */
package com.special.connector.home;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The home module, offered through the router.
 */
public interface IHomeProvider extends IProvider {
    boolean isHomeVisible();

    boolean isHomeEnabled();

    boolean isHomeReady();

    void switchTab(Activity activity, String tabTitle);

    void startClean(Context context);

    void showInterstitialAd(Activity activity);
}
