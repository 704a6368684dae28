// Stand-in for the cmcm ad SDK: result of loading a reward video.
package com.cmcm.ad.video.reward.api;

public interface RewardVideoLoadListener {
    void onLoaded(RewardVideoAd ad);

    void onCached(RewardVideoAd ad);

    void onLoadFailed(int errorCode, String msg);
}
