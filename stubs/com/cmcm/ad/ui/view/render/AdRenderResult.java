// Stand-in for the cmcm ad SDK: native ad view given by AdManager.renderAd.
package com.cmcm.ad.ui.view.render;

import android.content.Context;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.ui.view.base.AdViewWrapper;

public class AdRenderResult extends AdViewWrapper {
    public AdRenderResult(Context context, AdData ad) {
        super(context, ad);
    }

    public void show() {
        onShown();
    }
}
