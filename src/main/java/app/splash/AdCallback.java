package app.splash;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;

/**
 * Result of an {@link AdRequester} load.
 */
public interface AdCallback {
    /** @param adData the loaded ad, null when the load gave none */
    void onAdLoaded(AdData adData);

    void onAdError(AdError2 error);
}
