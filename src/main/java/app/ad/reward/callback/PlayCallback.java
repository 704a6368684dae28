/*
 * Two-outcome result; RewardAdLoader.showAd calls onSuccess once the ad is cached.
 */
package app.ad.reward.callback;

public interface PlayCallback {
    void onSuccess();
    void onFailure();
}
