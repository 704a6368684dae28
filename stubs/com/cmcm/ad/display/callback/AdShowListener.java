// Stand-in for the cmcm ad SDK: events of a shown full-screen ad.
package com.cmcm.ad.display.callback;

public interface AdShowListener {
    /** Whether back may close the ad. */
    default boolean isCancelable() {
        return true;
    }

    void onShowError(int errorCode, String errorMsg);

    void onShown();

    void onExposed();

    void onClicked();

    void onVideoComplete();

    void onDismissed();
}
