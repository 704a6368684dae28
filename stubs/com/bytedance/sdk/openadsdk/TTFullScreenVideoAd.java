// Stand-in for the Pangle (bytedance) ad SDK: a loaded full-screen video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.AdBox;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the video full screen: onAdShow, then onVideoComplete; a tap fires onAdVideoBarClick;
     * closing fires onAdClose (after onSkippedVideo when closed before the end). The scene and its
     * name do not change the placeholder.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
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
