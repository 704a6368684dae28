// Stand-in for the Pangle (bytedance) ad SDK: loads placeholder videos (results on the main thread).
package com.bytedance.sdk.openadsdk;

import stub.ads.AdBox;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    TTAdNative() {
    }

    /** onRewardVideoAdLoad, then both onRewardVideoCached forms; or onError. */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        // The slot is ignored, and every load succeeds unless TTAdSdk.failNextLoad was called
        // first, unlike the Pangle SDK, which requests an ad for the slot's code id.
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.takeFailure(listener::onError)) {
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** onFullScreenVideoAdLoad, then both onFullScreenVideoCached forms; or onError. */
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.takeFailure(listener::onError)) {
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
                listener.onFullScreenVideoCached();
            }
        });
    }
}
