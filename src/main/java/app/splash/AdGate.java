package app.splash;

import android.app.Activity;

import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.common.settings.AppSettings;
import com.special.feature.FeatureSwitch;

import app.ad.reward.callback.AdLoader;
import app.ad.reward.callback.PlayCallback;
import app.ad.reward.callback.RewardListener;

/**
 * Gate and handler of the assistant's full-screen video ads.
 */
public class AdGate {
    private static long lastShowTime = 0;

    /**
     * @param ignoreInterval true to show even when the last full-screen ad was shown within the
     *                       configured interval
     * @param featureType    the feature asking (0 for none)
     * @return whether a full-screen ad may be shown now: ads on, not a paying user, interval passed
     */
    public static boolean checkPreconditions(boolean ignoreInterval, int featureType) {
        AppSettings settings = AppSettings.getInstance();
        if (settings.isVip() || settings.isAdFree() || settings.isPremium()) {
            return false;
        }
        if (!FeatureSwitch.isAdEnabled()) {
            return false;
        }
        long interval = CloudConfigSwitches.getRetryInterval() * 1000L;
        return ignoreInterval || System.currentTimeMillis() - lastShowTime >= interval;
    }

    /**
     * Loads and plays a full-screen video over {@code activity}; {@code callback} (may be null) hears
     * whether it played to the end.
     */
    public static void showAd(Activity activity, final PlayCallback callback, int featureType) {
        lastShowTime = System.currentTimeMillis();
        createAlternateAdHandler().loadAd(activity, new RewardListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onReward(int adType) {
            }

            @Override
            public void onError(int errorCode, String message) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onProgress(int adType) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onClick(int adType) {
            }

            @Override
            public void onClose(int adType) {
            }
        }, featureType);
    }

    /** The loader of the rewarded video, used where the interstitial is not. */
    public static AdLoader createAlternateAdHandler() {
        return new RewardAdLoader();
    }
}
