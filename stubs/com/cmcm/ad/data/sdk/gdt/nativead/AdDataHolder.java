// Stand-in for the cmcm ad SDK: the placeholder native ad every load gives.
package com.cmcm.ad.data.sdk.gdt.nativead;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.model.base.AdInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class AdDataHolder implements AdData, AdViewImpl {
    private static int nextId = 1;

    private final String posId;
    private final String adId;
    private final AdInfo adInfo = new AdInfo();
    private int style;
    private ViewGroup landingContainer;

    public AdDataHolder(String posId) {
        this.posId = posId;
        this.adId = posId + "-" + (nextId++);
        adInfo.source = new NativeUnifiedADData() {
            @Override
            public boolean isAppAd() {
                return false;
            }

            @Override
            public int getAppStatus() {
                return 0;
            }
        };
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setShowType(int style) {
        this.style = style;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void setLayoutType(int style) {
        this.style = style;
    }

    @Override
    public String getValue() {
        return "0";
    }

    @Override
    public void reportEvent(int event) {
        Log.d("AdData", "event " + event + " ad " + adId);
    }

    @Override
    public void bindContainer(ViewGroup container) {
        landingContainer = container;
    }

    /** A click opens the landing container, if one is bound. */
    public void onClicked() {
        if (landingContainer != null) {
            landingContainer.setVisibility(View.VISIBLE);
        }
    }
}
