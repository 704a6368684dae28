// Stand-in for the cmcm ad SDK: events of a shown reward video.
package com.cmcm.ad.video.reward.api;

public interface RewardVideoPlayListener {
    void onAdShow();

    void onAdClick();

    void onPlayComplete();

    void onPlayFailed(int errorCode, String message);

    void onAdClose();
}
