/*
 * Implements the assistant provider that is registered with ARouter and hands cleaning,
 * interstitial, eligibility and reset calls to splash and cloud-config helpers. Most of the logic
 * is in showRewardVideo. It throttles loads, requires a VideoBaseActivity, and loads a reward ad
 * through the alternate handler. That ad's callbacks report events, update session counters, and
 * on close or a late error finish the activity and open the result screen on whatever activity is
 * on top. Two static timestamps are shared by every instance and call. toResultType converts scene
 * ids into the byte result type used by reports and by the result and fail screens.
 */
package com.special.assistant.provider;

import app.splash.AdGate;
import app.splash.PromptDispatcher;
import app.splash.TransparentLaunchActivity;
import app.ad.reward.callback.AdLoader;
import app.ad.reward.callback.RewardListener;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.scene.SceneRecorder;
import com.special.assistant.StringCipher;
import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.assistant.cloudconfig.SessionStore;
import com.special.assistant.ui.CleanFailActivity;
import com.special.assistant.ui.CleanResultActivity;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.onePxForTask.ForegroundActivityTracker;
import com.special.common.stat.EventReporter;
import com.special.connector.assistant.IAssistantProvider;
import com.special.utils.LogUtil;

@Route(path = "/assistant/service")
public class AssistantService implements IAssistantProvider {

    /**
     * Stamped when the reward ad's onProgress fires. onError skips the result screen if this is
     * under 30 seconds old. It starts at 0, so an error before any progress still opens the result
     * screen.
     */
    private static long lastPlayCompleteTime = 0;
    /**
     * Stamped only after the activity check passes. A rejected non-video activity therefore does
     * not use up the 10-second window.
     */
    private static long lastAdRequestTime = 0;

    @Override
    public void startCleanUp(int cleaningType) {
        // Always passes the application context, whichever component asked for the clean-up.
        PromptDispatcher.dispatchGuide(BaseApplication.getContext(), cleaningType);
    }

    @Override
    public void showInterstitial(Activity activity) {
        LogUtil.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
        // The interstitial is shown only when AdGate's precondition check passes, and no listener
        // is attached.
        if (AdGate.checkPreconditions(false, 0)) {
            AdGate.showAd(activity, null, 0);
        }
    }

    @Override
    public boolean isEligible(int placementId, int channelId, String reason) {
        // The arguments are reordered for the config lookup: reason goes second and channelId
        // third.
        return CloudConfigSwitches.matchesChannel(placementId, reason, channelId);
    }

    @Override
    public void resetState() {
        TransparentLaunchActivity.onSceneDismissed();
    }

    /**
     * Intentionally empty; no setup is needed before the other methods are used.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void showRewardVideo(final Activity activity, final int sceneId) {
        // The comparison is strict. A call 9,999 ms after the last accepted one is dropped, and
        // one at 10,000 ms proceeds.
        if (System.currentTimeMillis() - lastAdRequestTime < 10000) {
            return;
        }

        // Besides gating the feature, this check guarantees that the cast to VideoBaseActivity in
        // onReward succeeds.
        if (!(activity instanceof VideoBaseActivity)) {
            return;
        }
        lastAdRequestTime = System.currentTimeMillis();

        // If no handler is returned, nothing loads, but the throttle timestamp is already set, so
        // calls in the next 10 seconds are still dropped.
        AdLoader adLoader = AdGate.createAlternateAdHandler();
        if (adLoader != null) {
            adLoader.loadAd(activity, new RewardListener() {
                @Override
                public void onProgress(int adType) {
                    // Preloads the result screen's ad placement so it is ready when
                    // showResultScreen later launches that screen.
                    AdManager.getInstance().loadAd(CleanResultActivity.adPlacement, null);
                    SceneRecorder.getInstance().setCurrentScene(getSceneName(sceneId));
                    lastPlayCompleteTime = System.currentTimeMillis();
                    // Read-then-write increment of the session's other count, one per progress
                    // callback.
                    int otherCount = SessionStore.getInstance().getOtherCount();
                    SessionStore.getInstance().setOtherCount(otherCount + 1);
                    // Event codes differ per callback (7 progress, 11 click, 9 error, 8 reward, 10
                    // close). The second field is the result type, for example sceneId 103 gives
                    // 2.
                    EventReporter.report((byte) 7, toResultType(sceneId),
                            (byte) 2);
                }

                @Override
                public void onClick(int adType) {
                    LogUtil.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    EventReporter.report((byte) 11, toResultType(sceneId), (byte) 2);
                }

                @Override
                public void onError(int errorCode, String message) {
                    LogUtil.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    // The reward activity is finished before any result screen is launched, so
                    // showResultScreen finds a different top activity.
                    activity.finish();
                    // For example, progress 20 s ago means no result screen; progress 40 s ago, or
                    // never, means the screen opens.
                    if (System.currentTimeMillis() - lastPlayCompleteTime > 30000) {
                        showResultScreen(sceneId, toResultType(sceneId));
                    }
                    EventReporter.report((byte) 9, toResultType(sceneId), (byte) 2,
                            (byte) 4, 50003);
                }

                @Override
                public void onReward(int adType) {
                    EventReporter.report((byte) 8, toResultType(sceneId), (byte) 2);
                    ((VideoBaseActivity) activity).onRewardGranted();
                }

                @Override
                public void onClose(int adType) {
                    LogUtil.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    activity.finish();
                    EventReporter.report((byte) 10, toResultType(sceneId), (byte) 2);
                    // Unlike onError, closing opens the result screen unconditionally, whether or
                    // not progress fired recently.
                    showResultScreen(sceneId, toResultType(sceneId));
                }

                @Override
                public void onComplete() {
                }
            }, sceneId);
        }
    }

    @Override
    public void showCleanFail(Context context, int cleaningType) {
        // The fail screen gets both the raw cleaning type and its mapped result type, for example
        // 106 and 13.
        CleanFailActivity.launch(context, cleaningType, toResultType(cleaningType));
    }

    /**
     * Maps scene ids 101–108 to scene names for SceneRecorder. Ids 105, 106 and 107 share one
     * name, and any other id gets the default.
     */
    private String getSceneName(int sceneId) {
        switch (sceneId) {
            case 101: {
                return StringCipher
                        .decrypt("");
            }
            case 102: {
                return StringCipher.decrypt("");
            }
            case 103: {
                return StringCipher.decrypt("");
            }
            case 104: {
                return StringCipher.decrypt("");
            }
            case 105:
            case 106:
            case 107: {
                return StringCipher.decrypt("");
            }
            case 108: {
                return StringCipher.decrypt("");
            }
            default: {
                return StringCipher.decrypt("");
            }
        }
    }

    @Override
    public void showAd(Activity activity, int sceneId) {
        // Unlike showRewardVideo, there is no throttle, activity-type check or listener here.
        AdLoader adLoader = AdGate.createAlternateAdHandler();
        if (adLoader != null) {
            adLoader.showAd(activity, null, sceneId);
        }
    }

    private void showResultScreen(int sceneId, byte type) {
        // Uses the tracked top activity because the reward activity has just been finished. If
        // none is tracked, no screen is launched.
        Activity foreground = ForegroundActivityTracker.getInstance().getTopActivity();
        if (foreground != null) {
            CleanResultActivity.launchResult(foreground, sceneId, type);
        }
    }

    /**
     * The mapping is not sequential: 101 gives 16, 102–104 give 1–3, 105 gives 5, 106–108 give
     * 13–15, and unknown ids give 0.
     */
    public static byte toResultType(int cleaningType) {
        switch (cleaningType) {
            case 101:
                return 16;
            case 102:
                return 1;
            case 103:
                return 2;
            case 104:
                return 3;
            case 105:
                return 5;
            case 106:
                return 13;
            case 107:
                return 14;
            case 108:
                return 15;
            default:
                return 0;
        }
    }
}
