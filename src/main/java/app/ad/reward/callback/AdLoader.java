/*
 * Common contract for ad sources: load with listener callbacks, show with a success or failure
 * callback, a readiness check and a type tag.
 */
package app.ad.reward.callback;

import android.app.Activity;

import com.special.assistant.type.AdLoaderType;

public interface AdLoader {

    void loadAd(Activity activity, RewardListener listener, int featureType);


    void showAd(Activity activity,  PlayCallback callback, int featureType);

    boolean isReady();

    AdLoaderType getType();
}
