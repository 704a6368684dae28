// Stand-in for the cmcm ad SDK: result of AdManager.loadAd(String, AdLoadCallback, boolean).
package com.cmcm.ad.adhandlelogic.callback;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;

import java.util.List;

public interface AdLoadCallback {
    void onAdLoaded(List<AdData> ads);

    void onAdError(AdError2 error);
}
