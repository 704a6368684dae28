// Stand-in for the cmcm ad SDK: result of AdManager.requestAd.
package com.cmcm.ad.adhandlelogic.callback;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;

import java.util.List;

public interface AdListListener {
    void onAdListLoaded(List<AdData> ads);

    void onError(AdError2 error);
}
