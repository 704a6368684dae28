// Stand-in for the cmcm ad SDK: load result of a placement. Callers implement it under several
// names; the SDK calls every form, so each caller implements only the ones it uses.
package com.cmcm.ad.interfaces;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onLoaded() {
    }

    default void onAdFailed(AdError2 error) {
    }

    default void onAdError(AdError2 error) {
    }

    default void onFailed(AdError2 error) {
    }
}
