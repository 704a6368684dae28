// Stand-in for the GDT ad SDK: events of an interstitial.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    /** Not fired by the stand-in: its placeholder never leaves the app. */
    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    /** Not fired by the stand-in: its placeholder always renders. */
    void onRenderFail();
}
