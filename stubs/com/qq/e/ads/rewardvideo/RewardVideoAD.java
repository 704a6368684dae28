// Stand-in for the GDT ad SDK: a reward video of one placement; shows in its own activity.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

import stub.ads.AdBox;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context.getApplicationContext();
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads the video: onADLoad, then onVideoCached; or onError. */
    public void loadAD() {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdError.takeNextLoadError();
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Shows the loaded video full screen: onADShow and onADExpose, then onVideoComplete and onReward;
     * a tap fires onADClick; closing fires onADClose.
     */
    public void showAD() {
        if (!loaded) {
            AdBox.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(-1, "no ad loaded for " + posId));
                }
            });
            return;
        }
        loaded = false;
        AdBox.showInNewActivity(context, new AdBox.Events() {
            @Override
            public void onShown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClicked() {
                listener.onADClick();
            }

            @Override
            public void onCompleted() {
                listener.onVideoComplete();
                Map<String, Object> reward = Collections.<String, Object>singletonMap("posId", posId);
                listener.onReward(reward);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onADClose();
            }
        });
    }
}
