// Stand-in for the Kuaishou (kwad) ad SDK: a loaded reward video.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

import stub.ads.AdBox;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        /** Not fired by the stand-in: its placeholder has no video to fail. */
        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        /** @param playedMs how long the video played before it was skipped */
        void onVideoSkipToEnd(long playedMs);

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private static boolean withholdNextReward;
    private RewardAdInteractionListener listener;

    /** For tests: the next video shown plays to its end without onRewardVerify (the reward was not granted). */
    public static void withholdNextReward() {
        withholdNextReward = true;
    }

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the video full screen: onVideoPlayStart, then onRewardVerify and onVideoPlayEnd; a tap
     * fires onAdClicked; closing fires onPageDismiss (after onVideoSkipToEnd when closed before the
     * end). {@code options} do not change the placeholder.
     */
    public void showRewardVideoAd(Activity activity, Bundle options) {
        final long[] startedAt = {0};
        final boolean withheld = withholdNextReward;
        withholdNextReward = false;
        AdBox.showFullScreen(activity, true, new AdBox.Events() {
            @Override
            public void onShown() {
                startedAt[0] = android.os.SystemClock.uptimeMillis();
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    if (!withheld) {
                        listener.onRewardVerify();
                    }
                    listener.onVideoPlayEnd();
                }
            }

            @Override
            public void onClosed(boolean completed) {
                if (listener != null) {
                    if (!completed) {
                        listener.onVideoSkipToEnd(android.os.SystemClock.uptimeMillis() - startedAt[0]);
                    }
                    listener.onPageDismiss();
                }
            }
        });
    }
}
