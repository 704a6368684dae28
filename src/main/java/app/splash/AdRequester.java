package app.splash;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.adhandlelogic.callback.AdLoadCallback;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;
import com.special.assistant.schedule.AssistantLog;

import java.util.List;

/**
 * Loads one native ad of a placement for the assistant page.
 */
public class AdRequester {
    private static final String TAG = "AdRequester";

    /**
     * Gives the cached ad of the placement at once, else loads one; the result goes to {@code callback}.
     */
    public void loadAd(final AdCallback callback, String placementId, int timeSlot) {
        AssistantLog.logDebug(TAG, "load " + placementId + " for time slot " + timeSlot);
        AdData cached = AdManager.getInstance().loadAd(placementId, new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdData> ads) {
                callback.onAdLoaded(ads == null || ads.isEmpty() ? null : ads.get(0));
            }

            @Override
            public void onAdError(AdError2 error) {
                callback.onAdError(error);
            }
        }, false);
        if (cached != null) {
            callback.onAdLoaded(cached);
        }
    }
}
