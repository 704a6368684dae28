/*
 * Shows a full-screen splash ad and closes itself when the ad flow ends. onCreate finishes at once
 * for VIP or ad-free users. It also finishes at once when an instance stopped less than ten
 * seconds earlier, as recorded in the static lastStopTime. Otherwise it inflates the layout, arms
 * a visibility check on timeoutHandler and asks AdViewManager to load. A ready view is handed to
 * showAdView, which places it in splashContainer. The other load, show, finish, click and skip
 * callbacks call cancelPendingWork and then finish, and each step is reported through SlotReport
 * with the slot type read from the intent.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.special.assistant.R;
import com.special.assistant.StringCipher;
import com.special.assistant.cloudconfig.AssistantPrefs;
import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.assistant.report.SlotReport;
import com.special.assistant.schedule.AssistantLog;
import com.special.common.settings.AppSettings;
import com.special.utils.DebugLog;
import com.special.utils.StatusBarUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends FragmentActivity {
    public static final String TAG = StringCipher.decrypt("");
    /**
     * Intent extra that carries the slot type; when it is absent, onCreate uses 0.
     */
    public static final String EXTRA_SLOT_TYPE = StringCipher.decrypt("");

    private int slotType;
    private FrameLayout splashContainer;
    /**
     * Stops loadSplashAd from starting a second request while one is pending; every load callback
     * clears it.
     */
    private boolean adRequesting;
    /**
     * Set only once onCreate reaches the ad path, and cleared in onStop and onDestroy, so the
     * focus report fires only while the ad path is live.
     */
    private boolean adShowing = false;
    /**
     * Holds the activity through a WeakReference, so delayed runnables posted here don't keep it
     * reachable. In this class it is used only for postDelayed and removeCallbacksAndMessages.
     */
    static class SplashHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public SplashHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) return;
        }
    }
    /**
     * Cleared by cancelPendingWork; the visibility checker returns at once while this is false.
     */
    private boolean active = true;
    /**
     * Ensures the exposure report (code 11) is sent at most once per instance.
     */
    private boolean firstExposure = true;
    /**
     * Static, so it is shared by every instance. It starts at 0, so the ten-second rule in
     * onCreate never triggers before the first onStop.
     */
    private static long lastStopTime = 0;
    /**
     * Stays null when onCreate finishes early, and is nulled in onDestroy; every post checks for
     * null first.
     */
    private SplashHandler timeoutHandler = null;
    private Runnable visibilityChecker = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssistantLog.log(TAG, StringCipher.decrypt(""));

        // Must run before setContentView, because Android requires requestWindowFeature to be
        // called before any content is added.
        setupWindow();

        slotType = getIntent().getIntExtra(EXTRA_SLOT_TYPE, 0);

        if (AppSettings.getInstance().isVip() || AppSettings.getInstance().isAdFree()) {
            AssistantLog.log(TAG, StringCipher.decrypt(""));
            adShowing = false;
            finishActivity(true);
            return;
        }

        // Skip the ad if the screen was left less than ten seconds ago
        if (System.currentTimeMillis() - lastStopTime < 10000) {
            AssistantLog.log(TAG, StringCipher.decrypt(""));
            adShowing = false;
            finishActivity(true);
            return;
        }
        // The handler is created before scheduleVisibilityCheck because that method posts only
        // when timeoutHandler is non-null; otherwise no timeout would be armed.
        adShowing = true;
        timeoutHandler = new SplashHandler(this);
        setContentView(R.layout.out_open_screen_ad_layout);
        splashContainer = findViewById(R.id.splash_third_tt);
        scheduleVisibilityCheck();
        // splashContainer is already assigned here, which showAdView needs when the ad becomes
        // ready.
        loadSplashAd(this, slotType);
        StatusBarUtils.setStatusBarColor(this, (ViewGroup) findViewById(R.id.root_layout), R.color.common_color_black_rgb);
        SlotReport.report((byte) 4, slotType, 2);
    }

    /**
     * Locks the screen to portrait and, on API 19 and later, makes the status bar translucent.
     */
    private void setupWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AssistantLog.log(TAG, StringCipher.decrypt(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AssistantLog.log(TAG, StringCipher.decrypt(""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.log(TAG, StringCipher.decrypt("") + hasFocus);
        // Once adShowing is false, regaining focus sends no report.
        if (hasFocus && adShowing) {
            SlotReport.report((byte) 10, slotType, 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AssistantLog.log(TAG, StringCipher.decrypt(""));
    }

    @Override
    protected void onStop() {
        super.onStop();
        AssistantLog.log(TAG, StringCipher.decrypt(""));
        // Stored before finishing, so a relaunch within ten seconds closes in onCreate. Leaving
        // the screen always ends this instance.
        lastStopTime = System.currentTimeMillis();
        adShowing = false;
        finishActivity(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adShowing = false;
        // Drops pending visibility checks and delayed finishes; nulling the handler turns any
        // later post into a no-op.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        AssistantLog.log(TAG, StringCipher.decrypt(""));
    }

    /**
     * With true it finishes now. With false it finishes after 500 ms, posted on timeoutHandler
     * when present so onDestroy can cancel it, or else on a new Handler tied to the calling
     * thread's looper.
     */
    private void finishActivity(boolean immediate) {
        if (immediate) {
            finish();
        } else {
            if (timeoutHandler != null) {
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }
    }

    // Closes the screen when the ad view is not visible by the configured time
    private void scheduleVisibilityCheck() {
        // Built once and reused, because the runnable reposts itself.
        if (visibilityChecker == null) {
            visibilityChecker = new Runnable() {
                @Override
                public void run() {
                    if (!active) return;
                    // While the ad is visible, the first pass reports exposure and every pass
                    // rechecks after 1000 ms.
                    if (isAdViewVisible()) {
                        if (firstExposure) {
                            AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            firstExposure = false;
                            SlotReport.report((byte) 11, slotType, 2);
                        }
                        if (timeoutHandler != null) {
                            timeoutHandler.postDelayed(visibilityChecker, 1000);
                        }
                    } else {
                        if (active) {
                            AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        } else {
                            AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        }
                        // The view is missing, detached or fully off screen, so the container is
                        // hidden, code 9 is reported and the screen closes.
                        splashContainer.setVisibility(View.GONE);
                        SlotReport.report((byte) 9, slotType, 2);
                        finishActivity(true);
                    }
                }
            };
        }
        // The first check waits for the configured load timeout. For example, 3000 means the ad
        // must be visible three seconds after onCreate or the screen closes.
        int maxTime = CloudConfigSwitches.getLoadTimeoutMillis();
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(visibilityChecker, maxTime);
        }
    }

    /**
     * Clears active before removing callbacks, so a checker that is already queued returns without
     * acting. The handler stays usable for finishActivity(false).
     */
    private void cancelPendingWork() {
        active = false;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * True only when the manager holds a view, that view has a parent, and getLocalVisibleRect
     * reports some part of it on screen.
     */
    private boolean isAdViewVisible() {
        View adView = AdViewManager.getInstance().getAdView();
        return adView != null && adView.getParent() != null && adView.getLocalVisibleRect(new Rect());
    }

    public void loadSplashAd(Context context, int type) {
        AssistantLog.log(TAG, StringCipher.decrypt(""));
        // A repeated call while a request is pending returns without re-registering the callback.
        if (adRequesting) return;
        adRequesting = true;
        // The callback is set before loadAd, so results reach this instance.
        AdViewManager.getInstance().setLoadCallback(new AdViewManager.AdLoadCallback() {
            @Override
            public void onViewReady(View adView) {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                adRequesting = false;
                if (!adRequesting) {
                    SlotReport.report((byte) 2, type, 2);
                    // Only this callback shows the ad; it does not cancel pending work, so the
                    // visibility check keeps watching the view.
                    showAdView();
                }
            }

            @Override
            public void onLoadFailed() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                adRequesting = false;
                SlotReport.report(1, type, 2);
                cancelPendingWork();
                finishActivity(true);
            }

            @Override
            public void onLoadError(int errorCode) {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt("") + errorCode);
                adRequesting = false;
                // The error code itself is passed as the report code.
                SlotReport.report(errorCode, type, 2);
                cancelPendingWork();
                finishActivity(true);
            }

            @Override
            public void onLoaded() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                adRequesting = false;
                SlotReport.report(2, type, 2);
                cancelPendingWork();
                finishActivity(true);
            }

            @Override
            public void onShown() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                adRequesting = false;
                SlotReport.report(3, type, 2);
                cancelPendingWork();
                finishActivity(true);
            }
        });
        AdViewManager.getInstance().loadAd();
    }

    /**
     * Registers the close callback before inserting the view, so user actions on the shown ad
     * reach this instance.
     */
    private void showAdView() {
        AdViewManager.getInstance().setCloseCallback(new AdViewManager.AdCloseCallback() {
            @Override
            public void onFinished() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                SlotReport.report((byte) 7, slotType, 2);
                cancelPendingWork();
                finishActivity(true);
            }

            @Override
            public void onClicked() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                SlotReport.report((byte) 6, slotType, 2);
                cancelPendingWork();
                // Click and skip finish after 500 ms rather than at once.
                finishActivity(false);
            }

            @Override
            public void onSkipped() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                SlotReport.report((byte) 8, slotType, 2);
                cancelPendingWork();
                finishActivity(false);
            }

            @Override
            public void onDismissed() {
                AssistantLog.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                cancelPendingWork();
                // The only outcome that records a time in AssistantPrefs, and it doesn't finish
                // the activity itself.
                AssistantPrefs.getInstance().setLastValue(System.currentTimeMillis());
                SlotReport.report((byte) 5, slotType, 2);
            }
        });
        View adView = AdViewManager.getInstance().getAdView();
        // A View can have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The container is made visible before the view is added into it.
        splashContainer.setVisibility(View.VISIBLE);
        splashContainer.addView(adView);
    }
}
