// Stand-in for the cmcm ad SDK: native ad view given by AdManager.createAdView.
package com.cmcm.ad.ui.view.base;

import android.content.Context;

import com.cmcm.ad.interfaces.AdData;

public class BaseAdView extends AdViewWrapper {
    public BaseAdView(Context context, AdData ad) {
        super(context, ad);
    }

    public void notifyShown() {
        onShown();
    }
}
