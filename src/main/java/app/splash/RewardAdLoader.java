/*
 * Wraps the ad SDK's rewarded video for callers. loadAd picks a placement from the feature type,
 * loads an ad, plays it at once and forwards each playback event to a RewardListener, while showAd
 * only preloads into the cache and answers through a PlayCallback. Both paths record start,
 * success and failure with StatReporter, timing from startTime. placementId, startTime and
 * resultDelivered are shared instance state, so overlapping calls on one loader overwrite each
 * other's values. A 10-second timeout armed by loadAd reports an error if no load or play result
 * has arrived by then.
 */
package app.splash;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.ad.reward.callback.AdLoader;
import app.ad.reward.callback.PlayCallback;
import app.ad.reward.callback.RewardListener;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;
import com.cmcm.ad.video.reward.api.RewardVideoAd;
import com.cmcm.ad.video.reward.api.RewardVideoLoadListener;
import com.cmcm.ad.video.reward.api.RewardVideoPlayListener;
import com.special.assistant.StringCipher;
import com.special.assistant.report.AdErrorReporter;
import com.special.assistant.type.AdLoaderType;
import com.special.base.service.PermanentService;
import com.special.common.stat.StatReporter;
import com.special.common.util.ValueConverter;
import com.special.feature.FeatureSwitch;
import com.special.utils.LogUtil;

public class RewardAdLoader implements AdLoader {
    /**
     * Holds the default placement until showAd or loadAd chooses one. Callbacks read this field
     * when they fire, so they report whatever placement the most recent call set.
     */
    String placementId = AdPlacements.RewardVideo.getDefaultPosId();
    //是否已回调结果（加载完成、播放完成或出错）
    private boolean resultDelivered = false;
    /**
     * Set just before each SDK request. A value of 0 means no request has been made yet, and
     * elapsed-time reports fall back to 0 in that case.
     */
    private long startTime = 0;

    @Override
    public AdLoaderType getType() {
        return AdLoaderType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity, final PlayCallback callback, int featureType) {
        // With ads switched off, the caller gets onFailure at once, and nothing is loaded or
        // reported.
        if (!FeatureSwitch.isAdEnabled()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // 这些功能入口使用单独的广告位
        switch (featureType) {
            // Feature types 101 through 108 share the feature placement. Any other value,
            // including 0 or a negative number, uses the default placement.
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
                placementId = AdPlacements.RewardVideo.getFeaturePosId();
                break;
            default:
                placementId = AdPlacements.RewardVideo.getDefaultPosId();
                break;
        }
        // Unlike loadAd, showAd arms no timeout and never touches resultDelivered, so a preload
        // that never answers leaves the callback uncalled.
        startTime = System.currentTimeMillis();
        // In showAd the fourth byte is 1 at start, 2 in onCached and 3 in onLoadFailed. The fifth
        // byte is 2 throughout showAd and 1 in loadAd's load reports.
        StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 1, (byte) 2, 0, 0, "");
        // Only preloads and attaches no play listener, so success here means the ad is cached, not
        // watched.
        AdManager.getInstance().preloadRewardVideo(activity, placementId, 1,
                new RewardVideoLoadListener() {
                    // Ignored here; the caller hears of success only from onCached.
                    @Override
                    public void onLoaded(RewardVideoAd reward) {
                    }

                    @Override
                    public void onCached(RewardVideoAd reward) {
                        LogUtil.debug(StringCipher.decode(""), StringCipher.decode(""));
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Clamped to 0 if startTime was never set or the clock went backwards. For
                        // example, a start of 5000 and a now of 4990 give -10, which is reported
                        // as 0.
                        long elapseTime = System.currentTimeMillis() - startTime;
                        if (startTime == 0 || elapseTime < 0) {
                            elapseTime = 0;
                        }
                        StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 2, (byte) 2, (int) elapseTime, 0, "");
                    }

                    @Override
                    public void onLoadFailed(int errorcode, String msg) {
                        StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 3, (byte) 2, 0, errorcode, msg);
                        LogUtil.debug(StringCipher.decode(""), StringCipher.decode(""));
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void loadAd(Activity activity, @NonNull final RewardListener listener, final int featureType) {
        if (!FeatureSwitch.isAdEnabled()) {
            if (listener != null) {
                // The same code 50000 is used later when the SDK hands back a null ad.
                listener.onError(50000, StringCipher.decode(""));
            }
            return;
        }
        // 这些功能入口使用单独的广告位
        switch (featureType) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
                placementId = AdPlacements.RewardVideo.getFeaturePosId();
                break;
            default:
                placementId = AdPlacements.RewardVideo.getDefaultPosId();
                break;
        }
        // Reset before the timeout is armed, so a result left over from an earlier load cannot
        // suppress this load's timeout.
        resultDelivered = false;
        // The timeout is armed before the request, so the 10 seconds count from here. It is never
        // cancelled; it does nothing once resultDelivered is true.
        scheduleTimeout(listener, featureType);

        startTime = System.currentTimeMillis();
        StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 1, (byte) 1, 0, 0, "");
        AdManager.getInstance().loadRewardVideo(activity, placementId, 1,
                new RewardVideoLoadListener() {
                    @Override
                    public void onLoaded(RewardVideoAd reward) {
                        LogUtil.debug(StringCipher.decode(""), StringCipher.decode(""));
                        // Marked as delivered before the null check, so a null ad also silences
                        // the timeout.
                        resultDelivered = true;
                        if (reward == null) {
                            if (listener != null) {
                                listener.onError(50000, StringCipher.decode(""));
                            }
                            StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 3, (byte) 1, 0, -2, StringCipher.decode(""));
                            return;
                        }
                        if (listener != null) {
                            // onReward is sent as soon as the ad loads, before playback starts,
                            // not after the user finishes watching.
                            listener.onReward(reward.getAdType());
                        }
                        long elapseTime = System.currentTimeMillis() - startTime;
                        if (startTime == 0 || elapseTime < 0) {
                            elapseTime = 0;
                        }
                        StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 2, (byte) 1, (int) elapseTime, 0, "");
                        // Ads are checked again after the load. If the switch is now off, the
                        // caller gets onReward followed by onError(-1), and nothing plays.
                        if (!FeatureSwitch.isAdEnabled()) {
                            if (listener != null) {
                                listener.onError(-1, StringCipher.decode(""));
                            }
                            return;
                        }
                        // Playback starts immediately with the activity passed to loadAd, and each
                        // play event is relayed with the ad's type.
                        AdManager.getInstance().showRewardVideo(activity, reward, new RewardVideoPlayListener() {
                            @Override
                            public void onPlayComplete() {
                                resultDelivered = true;
                                if (listener != null) {
                                    // Finished playback reaches the listener as onProgress;
                                    // onComplete is never called by this class.
                                    listener.onProgress(reward.getAdType());
                                }
                                RewardVideoAd ad = reward;
                                if (ad != null) {
                                    if (ValueConverter.toFloat(ad.getExtra()) >= ValueConverter.toFloatOrDefault(AdPlacements.RewardVideo.getDefaultPosId()
                                            , 11732.0F)) {
                                        PermanentService.ensureRunning();
                                    }
                                    StatReporter.reportResult(placementId, (byte) 12, (byte) 3, (byte) 4, (byte) 2, 0, "");
                                } else {
                                    StatReporter.reportResult(placementId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, -2, StringCipher.decode(""));
                                }

                            }

                            @Override
                            public void onAdClick() {
                                if (listener != null) {
                                    listener.onClick(reward.getAdType());
                                }
                            }

                            @Override
                            public void onPlayFailed(int errorCode, String message) {
                                resultDelivered = true;
                                if (listener != null) {
                                    listener.onError(errorCode, message);
                                }
                                // Stage code 10 marks a playback failure and carries the ad's
                                // type, whereas load failures report 7 with type 0.
                                AdErrorReporter.report(getType(), 10, errorCode, reward.getAdType(), featureType);
                                StatReporter.reportResult(placementId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, errorCode, message);
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClose() {
                                if (listener != null) {
                                    listener.onClose(reward.getAdType());
                                }
                            }

                        });
                    }


                    @Override
                    public void onCached(RewardVideoAd reward) {
                        LogUtil.debug(StringCipher.decode(""), StringCipher.decode(""));
                    }

                    @Override
                    public void onLoadFailed(int errorcode, String msg) {
                        // Counts as a delivered result, so the pending timeout stays silent.
                        resultDelivered = true;
                        if (listener != null) {
                            listener.onError(errorcode, msg);
                        }
                        AdErrorReporter.report(getType(), 7, errorcode, 0, featureType);
                        StatReporter.report(placementId, (byte) 12, (byte) 3, (byte) 3, (byte) 1, errorcode, msg);
                    }
                });
    }

    private void scheduleTimeout(final RewardListener listener, final int featureType) {
        // new Handler() binds to the calling thread's Looper, so loadAd must be called on a thread
        // that has one. The runnable then runs on that thread after 10000 ms.
        new Handler().postDelayed(new Runnable() {// 10 秒内仍未回调结果则按超时处理
            @Override
            public void run() {
                // Fires only if no load or failure callback has set the flag. For example, a load
                // that fails at 3 s sets it, and the check at 10 s then does nothing.
                if (!resultDelivered) {
                    if (listener != null) {
                        listener.onError(800009, StringCipher.decode(""));
                        // Also reported to AdErrorReporter, but only when a listener exists, since
                        // the report sits inside the null check.
                        AdErrorReporter.report(getType(), 7
                                , 800009, 0, featureType);
                    }
                }
            }
        }, 10000);
    }

    @Override
    public boolean isReady() {
        // Readiness is checked on the default placement only, whichever placement the last show or
        // load used.
        return AdManager.getInstance().isRewardVideoReady(AdPlacements.RewardVideo.getDefaultPosId(), true);
    }
}
