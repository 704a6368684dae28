/*
 * Shows a full-screen result page whose title, body and button strings are picked by an integer
 * reason extra, with an ad slot and a close control below them. launch() preloads the ad placement
 * and starts the activity with reason and source extras. onCreate refuses any launch within 10
 * seconds of the last accepted one; otherwise it reads the texts, binds the views, loads the ad
 * and starts a three-second countdown. countdownSeconds is shared between a Timer thread and the
 * UI thread, and the close view only finishes the activity once it has dropped below 1. The action
 * button starts a looping rocket animation and asks an ARouter-provided assistant service to show
 * a reward video; hiding the window stops the animation.
 */
package com.special.assistant.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;
import com.cmcm.ad.adhandlelogic.callback.AdLoadCallback;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.special.assistant.R;
import com.special.assistant.StringCipher;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.service.PermanentService;
import com.special.common.report.EventReporter;
import com.special.common.report.StatReporter;
import com.special.common.value.ValueConverter;
import com.special.connector.assistant.IAssistantProvider;
import com.special.utils.LogUtil;
import com.special.utils.TextFormatter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanFailActivity extends VideoBaseActivity
{
    private static final String LOG_TAG = StringCipher.decrypt("");
    /**
     * Extra keys written by launch() and read back in loadTexts and onInstallClicked, so both
     * sides must use these same constants.
     */
    private static final String EXTRA_REASON = StringCipher.decrypt("");
    private static final String EXTRA_SOURCE = StringCipher.decrypt("");
    public static final String AD_PLACE_ID = AdPlacements.PlaceIds.CLEAN_FAIL;
    /**
     * Goes 3, 2, 1, 0 on the Timer thread and ends at -1 after the last tick. It is read on the UI
     * thread by the close click handler and the text updater.
     */
    private int countdownSeconds = 3;
    private TextView countdownView;
    private String titleText;
    private String bodyText;
    private String buttonText;
    /**
     * Taken from the source extra (0 if absent) and passed as the second argument of every
     * EventReporter call in this class.
     */
    private byte reportSource = 0;
    /**
     * Static, so it is shared by every instance in the process. It is set only when a launch
     * passes the guard, so refused launches do not push the 10-second window forward.
     */
    private static long lastLaunchTime;

    private LottieAnimationView rocketView;

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        // View work has to run on the UI thread, so the rocket is stopped through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideRocket();
            }
        });
    }

    /**
     * Back presses do nothing, so among the paths shown here the screen closes only through the
     * close view once the countdown is over.
     */
    @Override
    public void onBackPressed() {
        // intentionally empty — disable back
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_fail);

        // Guard against rapid re-launches
        if (System.currentTimeMillis() - lastLaunchTime < 10000) {
            LogUtil.warn(LOG_TAG, StringCipher.decrypt(""));
            finish();
            return;
        }
        lastLaunchTime = System.currentTimeMillis();

        // loadTexts must come first: initViews puts titleText, bodyText and buttonText on screen,
        // and the report below needs reportSource.
        loadTexts();
        initViews();
        countdownSeconds = 3;
        startCountdown();
        EventReporter.report((byte) 16, reportSource, (byte) 2);
    }

    private void loadTexts() {
        // Reasons 101 and 102 share one text set. Any reason without a case, including 0 when the
        // extra is missing, falls to the _def strings.
        final int reason = this.getIntent().getIntExtra(EXTRA_REASON, 0);
        switch (reason) {
            case 101:
            case 102:
                titleText = getString(R.string.clean_fail_title);
                bodyText = getString(R.string.clean_fail_txt);
                buttonText = getString(R.string.clean_fail_btn);
                break;
            case 103:
                titleText = getString(R.string.boost_fail_title);
                bodyText = getString(R.string.boost_fail_txt);
                buttonText = getString(R.string.boost_fail_btn);
                break;
            case 104:
                titleText = getString(R.string.cool_fail_title);
                bodyText = getString(R.string.cool_fail_txt);
                buttonText = getString(R.string.cool_fail_btn);
                break;
            case 105:
                titleText = getString(R.string.battery_fail_title);
                bodyText = getString(R.string.battery_fail_txt);
                buttonText = getString(R.string.battery_fail_btn);
                break;
            case 108:
                titleText = getString(R.string.wifi_fail_title);
                bodyText = getString(R.string.wifi_fail_txt);
                buttonText = getString(R.string.wifi_fail_btn);
                break;
            default:
                titleText = getString(R.string.clean_fail_title_def);
                bodyText = getString(R.string.clean_fail_txt_def);
                buttonText = getString(R.string.clean_fail_btn_def);
                break;
        }

        reportSource = getIntent().getByteExtra(EXTRA_SOURCE, (byte) 0);
    }

    private void hideRocket() {
        // rocketView is null until initViews runs, so a hide before then does nothing.
        if (rocketView != null) {
            if (rocketView.isAnimating()) {
                rocketView.cancelAnimation();
            }
            rocketView.setVisibility(View.GONE);
        }
    }

    private void startRocket() {
        setState(4);
        rocketView.setVisibility(View.VISIBLE);
        // INFINITE makes the animation loop until cancelAnimation in hideRocket. Each button press
        // adds another listener to the same view.
        rocketView.setRepeatCount(ValueAnimator.INFINITE);
        rocketView.playAnimation();
        rocketView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After setState(4) at start, end, cancel and every repeat all pass 0 to setState.
                setState(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setState(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                setState(0);
            }
        });
    }

    private void initViews() {
        countdownView = (TextView) this.findViewById(R.id.result_close);
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the Timer has counted down to 0. With the start value of
                // 3, that happens at about the third second.
                if (countdownSeconds < 1) {
                    finish();
                }
            }
        });
        final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.result_ad);
        TextView titleView = (TextView) this.findViewById(R.id.assistant_install_title);
        final TextView bodyView = (TextView) this.findViewById(R.id.assistant_install_content);
        final TextView buttonView = (TextView) this.findViewById(R.id.assistant_install_btn);
        rocketView = (LottieAnimationView) this.findViewById(R.id.lav_rocket_wait);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallClicked();
            }
        });
        titleView.setText(titleText);
        bodyView.setText(TextFormatter.format(bodyText));
        buttonView.setText(buttonText);

        // The ad load starts here, after the texts are set. updateCountdownText then shows the
        // starting number, 3.
        loadAd(adContainer);
        updateCountdownText();
    }

    private void onInstallClicked() {
        startRocket();
        // The same reason extra that chose the texts is passed on as the reward-video action.
        int action = getIntent().getIntExtra(EXTRA_REASON, 0);
        // The provider is looked up through ARouter on every click, by a route path decrypted from
        // StringCipher.
        IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build(StringCipher.decrypt(""))
                .navigation();
        provider.showRewardVideo(CleanFailActivity.this, action);
    }

    private void startCountdown() {
        final Timer timer = new Timer();
        // The first tick comes after 1000 ms and later ones every 1000 ms, all on the Timer's own
        // thread rather than the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateCountdownText();
                if (countdownSeconds == 0) {
                    // timer.cancel ends the Timer thread and cancel() drops this task. Both happen
                    // on the tick that sees 0, which is the fourth.
                    timer.cancel();
                    cancel();
                }
                // This also runs on the final tick, after the cancel, so the value ends at -1.
                countdownSeconds--;
            }
        }, 1000, 1000);
    }

    private void updateCountdownText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value is read when the posted runnable runs on the UI thread. At 0 or below,
                // a fixed text is shown instead of a number.
                if (countdownSeconds < 1) {
                    countdownView.setText(StringCipher.decrypt(""));
                } else {
                    countdownView.setText(String.valueOf(countdownSeconds));
                }
            }
        });
    }

    /**
     * Uses a cached ad when one exists and otherwise requests one. The one-element array lets the
     * anonymous callback write the chosen ad back. renderAd's listener also calls this again, and
     * the new ad replaces the shown one.
     */
    private void loadAd(final ViewGroup container) {
        EventReporter.report((byte) 12, reportSource, (byte) 2);
        final AdData[] holder = new AdData[]{null};
        final String pid = AD_PLACE_ID;
        // startTime, taken below, lets the success report in the callback carry the load time in
        // milliseconds.
        StatReporter.report(pid, (byte) 22, (byte) 3, (byte) 1, (byte) 1, 0);
        final long startTime = System.currentTimeMillis();
        holder[0] = AdManager.getInstance().getCachedAd(pid, false);

        if (holder[0] != null) {
            renderAd(container, holder[0], pid);
        } else {
            // The return value of loadAd is kept as well. If it already holds an ad, that ad is
            // rendered right away below; a later callback with an ad renders again.
            holder[0] = AdManager.getInstance().loadAd(pid, new AdLoadCallback() {
                @Override
                public void onAdLoaded(List<AdData> adDatas) {
                    LogUtil.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + adDatas.size());
                    // Only the first ad of the list is used. An empty list leaves the holder
                    // unchanged and leads to the failure report.
                    if (adDatas != null && !adDatas.isEmpty()) {
                        holder[0] = adDatas.get(0);
                    }
                    if (holder[0] != null) {
                        renderAd(container, holder[0], pid);
                        StatReporter.report(pid, (byte) 22, (byte) 3, (byte) 2, (byte) 1, (int) (System.currentTimeMillis() - startTime));
                    } else {
                        StatReporter.report(pid, (byte) 22, (byte) 3, (byte) 3, (byte) 1, 0, 2);
                    }
                }

                @Override
                public void onAdError(AdError2 adError) {
                    StatReporter.report(pid, (byte) 22, (byte) 3, (byte) 3, (byte) 1, 0, 2);
                    LogUtil.error(StringCipher.decrypt(""), StringCipher.decrypt(""));
                }
            }, false);

            if (holder[0] != null) {
                renderAd(container, holder[0], pid);
            } else {
                // Nothing is available yet; the view stays empty unless the callback delivers an
                // ad later.
                StatReporter.reportStatus(pid, (byte) 22, (byte) 3, (byte) 5, (byte) 1, 7);
            }
        }
    }

    private void renderAd(final ViewGroup container, final AdData ad, final String pid) {
        // Posting puts view creation and insertion on the UI thread, since the load callback may
        // arrive on another thread.
        container.post(new Runnable() {
            @Override
            public void run() {
                ad.setStyle(40);
                com.cmcm.ad.ui.view.base.AdViewWrapper adView = AdManager.getInstance().createAdView(container.getContext(), ad, null, null);
                if (adView != null) {
                    adView.setAdOperatorListener(new AdOperatorListener() {
                        @Override
                        public void onAdOperation(int action, View view, AdData adData) {
                            // Action 0 starts a fresh loadAd into the same container and reports
                            // event 15.
                            if (action == 0) {
                                loadAd(container);
                                EventReporter.report((byte) 15, reportSource, (byte) 2);
                            }
                        }
                    });
                    if (adView.getView() != null) {
                        // Clearing first keeps at most one ad view in the container when an ad is
                        // re-rendered.
                        container.removeAllViews();
                        container.addView(adView.getView());
                        adView.onShown();
                        EventReporter.report((byte) 13, reportSource, (byte) 2);
                        StatReporter.reportStatus(pid, (byte) 22, (byte) 3, (byte) 4, (byte) 2, 0);
                        // The threshold comes from ValueConverter.getFloat with 5672.0f as its
                        // fallback. PermanentService.trigger() runs only when the ad's value,
                        // converted to a float, is at least that threshold.
                        if (ad != null && ValueConverter.toFloat(ad.getValue()) >= ValueConverter.getFloat(pid, 5672.0f)) {
                            PermanentService.trigger();
                        }
                        return;
                    }
                    // Reached when the wrapper exists but has no view. This path and the
                    // null-wrapper path below send the same stat code, 8.
                    EventReporter.report((byte) 14, reportSource, (byte) 2, (byte) 4, 0);
                    StatReporter.report(pid, (byte) 22, (byte) 3, (byte) 5, (byte) 2, 8, StringCipher.decrypt(""));
                } else {
                    StatReporter.report(pid, (byte) 22, (byte) 3, (byte) 5, (byte) 2, 8, StringCipher.decrypt(""));
                }
            }
        });
    }

    public static void launch(Context context, int reason, byte source) {
        // Preloading before the start gives getCachedAd in the new activity a chance to find a
        // ready ad.
        AdManager.getInstance().preload(AD_PLACE_ID, null);
        Intent intent = new Intent();
        intent.setClass(context, CleanFailActivity.class);
        // NEW_TASK lets a non-activity Context, such as a service, start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(EXTRA_REASON, reason);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    private void setState(int state) {
    }
}
