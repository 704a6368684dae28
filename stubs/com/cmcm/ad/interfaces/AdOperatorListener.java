// Stand-in for the cmcm ad SDK: user action on an ad view (action 0 = click). Callers implement it
// under three names; the SDK calls all three, so each caller implements the one it uses.
package com.cmcm.ad.interfaces;

import android.view.View;

public interface AdOperatorListener {
    default void onAdOperator(int action, View view, AdData data) {
    }

    default void onAdOperation(int action, View view, AdData data) {
    }

    default void onAdOperated(int action, View view, AdData data) {
    }
}
