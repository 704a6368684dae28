// Stand-in for the cmcm ad SDK: loads and shows full-screen (interstitial) placeholder ads.
package com.cmcm.ad.display;

import android.app.Activity;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.display.callback.AdLoadListener;
import com.cmcm.ad.display.callback.AdResult;
import com.cmcm.ad.display.callback.AdShowListener;
import com.cmcm.ad.interfaces.AdError2;

import stub.ads.AdBox;

public class AdDisplayHelper {
    /** Loads a full-screen ad of {@code posId}; the caller shows it with {@link #show}. */
    public void loadAndShow(Activity activity, final String posId, final AdLoadListener listener) {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError2 error = AdManager.takeLoadError();
                if (error != null) {
                    listener.onLoadError(error.getCode(), error.toString());
                } else {
                    listener.onLoaded(new AdResult(posId));
                }
            }
        });
    }

    /**
     * Shows {@code result} full screen: onShown and onExposed, then onVideoComplete; a tap fires
     * onClicked; closing fires onDismissed. A result shows once.
     */
    public void show(Activity activity, AdResult result, final AdShowListener listener) {
        if (activity == null || activity.isFinishing() || result == null || !result.use()) {
            AdBox.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowError(-1, "no activity or ad to show");
                }
            });
            return;
        }
        AdBox.showFullScreen(activity, listener.isCancelable(), new AdBox.Events() {
            @Override
            public void onShown() {
                listener.onShown();
                listener.onExposed();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }

            @Override
            public void onCompleted() {
                listener.onVideoComplete();
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onDismissed();
            }
        });
    }
}
