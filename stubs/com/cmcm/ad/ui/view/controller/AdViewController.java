// Stand-in for the cmcm ad SDK: native ad view given by AdViewFactory.createView.
package com.cmcm.ad.ui.view.controller;

import android.content.Context;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.ui.view.base.AdViewWrapper;

public class AdViewController extends AdViewWrapper {
    public AdViewController(Context context, AdData ad) {
        super(context, ad);
    }

    public void show() {
        onShown();
    }
}
