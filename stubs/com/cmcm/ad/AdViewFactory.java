// Stand-in for the cmcm ad SDK: builds the view of a native ad.
package com.cmcm.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.controller.AdViewController;

public final class AdViewFactory {
    private static final AdViewFactory INSTANCE = new AdViewFactory();

    public static AdViewFactory getInstance() {
        return INSTANCE;
    }

    /** {@code parent} is not needed by the placeholder box; {@code listener} may be null. */
    public AdViewController createView(Context context, AdData ad, ViewGroup parent, AdOperatorListener listener) {
        if (context == null || ad == null) {
            return null;
        }
        AdViewController view = new AdViewController(context, ad);
        if (listener != null) {
            view.setAdOperatorListener(listener);
        }
        return view;
    }
}
