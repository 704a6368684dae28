// Stand-in for the GDT ad SDK: an interstitial of one placement shown over an activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import stub.ads.AdBox;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog showing;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads the ad: onADReceive, onVideoCached, onRenderSuccess; or onNoAD (see {@link AdError#failNextLoad}). */
    public void loadAD() {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdError.takeNextLoadError();
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                loaded = true;
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    /**
     * Shows the loaded ad over the activity: onADOpened and onADExposure; a tap fires onADClicked and
     * closes it, as the landing page leaves the app (onADClosed, then onADLeftApplication); closing
     * fires onADClosed. A call while it shows does nothing.
     */
    public void show() {
        if (showing != null && showing.isShowing()) {
            return;
        }
        if (!loaded || activity.isFinishing()) {
            AdBox.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(-1, "no ad loaded for " + posId));
                }
            });
            return;
        }
        loaded = false;
        final boolean[] leftByClick = {false};
        showing = AdBox.showFullScreen(activity, true, new AdBox.Events() {
            @Override
            public void onShown() {
                listener.onADOpened();
                listener.onADExposure();
            }

            @Override
            public void onClicked() {
                // a click opens the ad's landing page outside the app: the interstitial closes
                listener.onADClicked();
                leftByClick[0] = true;
                showing.dismiss();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onADClosed();
                if (leftByClick[0]) {
                    listener.onADLeftApplication();
                }
            }
        });
    }
}
