// Stand-in for the cmcm ad SDK: result of loading a full-screen ad.
package com.cmcm.ad.display.callback;

public interface AdLoadListener {
    void onLoadError(int errorCode, String errorMsg);

    void onLoaded(AdResult result);
}
