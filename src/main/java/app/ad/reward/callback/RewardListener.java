/*
 * Receives each stage of a reward ad's load and playback; most methods get the ad's getAdType()
 * value.
 */
package app.ad.reward.callback;

/**
 * AdLoader 各种回调
 */
public interface RewardListener {
    void onComplete();

    void onReward(int adType);

    void onError(int errorCode, String message);

    void onProgress(int adType);

    void onClick(int adType);

    void onClose(int adType);
}
