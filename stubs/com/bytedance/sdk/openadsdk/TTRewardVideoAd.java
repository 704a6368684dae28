// Stand-in for the Pangle (bytedance) ad SDK: a loaded reward video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.AdBox;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        /** Not fired by the stand-in: its placeholder has no video to fail. */
        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the video full screen: onAdShow, then onVideoComplete and onRewardVerify(true, ...); a tap
     * fires onAdVideoBarClick; closing fires onAdClose (after onSkippedVideo when closed before the end).
     */
    public void showRewardVideoAd(Activity activity) {
        AdBox.showFullScreen(activity, true, new AdBox.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward", 0, "");
                }
            }

            @Override
            public void onClosed(boolean completed) {
                if (listener != null) {
                    if (!completed) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                }
            }
        });
    }
}
