// Stand-in for the cmcm ad SDK: result of AdManager.getAd.
package com.cmcm.ad.adhandlelogic.callback;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;

import java.util.List;

public interface AdLoadListener {
    void onAdLoaded(List<AdData> ads);

    void onAdFailed(AdError2 error);
}
