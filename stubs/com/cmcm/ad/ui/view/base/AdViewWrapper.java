// Stand-in for the cmcm ad SDK: the view of a native ad (a plain "Ad" box); a tap is action 0 (click).
package com.cmcm.ad.ui.view.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.cmcm.ad.data.sdk.gdt.nativead.AdDataHolder;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdOperatorListener;

import stub.ads.AdBox;

public class AdViewWrapper {
    public static final int ACTION_CLICK = 0;

    private final AdData ad;
    private final View view;
    private AdOperatorListener listener;

    public AdViewWrapper(Context context, AdData ad) {
        this.ad = ad;
        this.view = AdBox.box(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        });
    }

    private void click(View v) {
        if (ad instanceof AdDataHolder) {
            ((AdDataHolder) ad).onClicked();
        }
        AdOperatorListener l = listener;
        if (l != null) {
            l.onAdOperator(ACTION_CLICK, v, ad);
            l.onAdOperation(ACTION_CLICK, v, ad);
            l.onAdOperated(ACTION_CLICK, v, ad);
        }
    }

    public View getView() {
        return view;
    }

    public void setAdOperatorListener(AdOperatorListener listener) {
        this.listener = listener;
    }

    /** Records the impression once the view is on screen. */
    public void onShown() {
        Log.d("AdView", "shown " + ad.getAdId());
    }
}
