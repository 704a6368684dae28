/*
 * Contract fetched through the router that starts cleanups, shows interstitial, reward-video and
 * scene ads, and answers whether a placement and channel qualify.
 */
package com.special.connector.assistant;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The assistant module, offered through the router.
 */
public interface IAssistantProvider extends IProvider {
    void startCleanUp(int cleaningType);

    void showInterstitial(Activity activity);

    /**
     * Takes a reason text beside the two ids.
     */
    boolean isEligible(int placementId, int channelId, String reason);

    void resetState();

    void showRewardVideo(Activity activity, int sceneId);

    void showCleanFail(Context context, int cleaningType);

    void showAd(Activity activity, int sceneId);
}
