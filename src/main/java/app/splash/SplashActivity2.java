/*
 * Shows a full-screen ad view, taken from AdViewManager, as a portrait splash screen and reports
 * each stage through SlotReport with a numeric code and the source read from the launch intent.
 * Ad-free or premium users skip the ad, and so does any launch within 10 seconds of the last stop
 * of any instance. Otherwise onCreate creates the handler, loads the layout, schedules a
 * visibility check and attaches the ad view, in that order. The check and the ad's close callbacks
 * both end in finishSplash, either at once or after 500 ms. The callbacks also clear mActive and
 * drain the handler, so the check loop stops.
 */
package app.splash;

import android.app.Activity;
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

public class SplashActivity2 extends FragmentActivity {
	public static final String LOG_TAG = StringCipher.decrypt("");
	public static final String EXTRA_AD_TYPE = StringCipher.decrypt("");

	private int mSource;
	private FrameLayout adContainer;

	/**
	 * Set to true only once both skip checks pass, so focus reports come only from launches that
	 * actually show the ad.
	 */
	private boolean mAdShowing = false;

	/**
	 * Cleared only by cancelCheck; a check that is already queued then does nothing instead of
	 * rescheduling or finishing.
	 */
	private boolean mActive = true;
	/**
	 * Limits report code 11 to the first check that finds the ad visible, per instance.
	 */
	private boolean mCanReport = true;
	private SplashHandler mHandler = null;
	private Runnable mCheckRunnable = null;
	/**
	 * Static, so the cooldown spans instances; it starts at 0, so the first launch never hits the
	 * 10-second skip.
	 */
	private static long lastStopTime = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
		setupWindow();
		mSource = getIntent().getIntExtra(EXTRA_AD_TYPE, 0);

		if (AppSettings.getInstance().isAdFree() || AppSettings.getInstance().isPremium()) {
			AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
			mAdShowing = false;
			finishSplash(true);
			return;
		}
		long now = System.currentTimeMillis();
		// For example, a stop at time T followed by a relaunch at T+4000 gives 4000 < 10000, so
		// the splash finishes without showing an ad.
		if (now - lastStopTime < 10000) {
			AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
			mAdShowing = false;
			finishSplash(true);
			return;
		}

		mAdShowing = true;
		// The handler must exist before scheduleCheck, which posts only when mHandler is non-null.
		// The layout must be set before adContainer is looked up, because loadAd adds the view to
		// it.
		mHandler = new SplashHandler(this);
		setContentView(R.layout.out_open_screen_ad_layout);
		adContainer = (FrameLayout) this.findViewById(R.id.splash_third_tt);

		scheduleCheck();
		loadAd();
		StatusBarUtils.setStatusBarColor(this, (ViewGroup) findViewById(R.id.root_layout), R.color.common_color_black_rgb);
        SlotReport.report((byte) 4, mSource, 1);
	}

	/**
	 * 设置界面
	 */
	private void setupWindow() {
		// 设置强制为竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置透明状态栏
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		DebugLog.logDebug(LOG_TAG, StringCipher.decrypt("") + hasFocus);
		// Skipped launches never set mAdShowing, so they never send code 10.
		if (hasFocus && mAdShowing) {
            SlotReport.report((byte) 10, mSource, 1);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
	}

	@Override
	protected void onStop() {
		super.onStop();
		AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
		// Read by the next onCreate for the 10-second cooldown.
		lastStopTime = System.currentTimeMillis();
		mAdShowing = false;
		// Any stop ends the splash, so it is never resumed from the back stack.
		finishSplash(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdShowing = false;
		if (mHandler != null) {
			// Drops queued visibility checks and delayed finishes posted on mHandler, so none of
			// them runs after destroy.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt(""));
	}

	/**
	 * When immediate is true, finishes now; otherwise finishes after 500 ms, using mHandler if it
	 * exists or a new Handler on the calling thread's looper when it does not.
	 */
	private void finishSplash(boolean immediate) {
		if (immediate) {
			finish();
		} else {
			if (mHandler != null) {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						SplashActivity2.this.finish();
					}
				}, 500);
			} else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						SplashActivity2.this.finish();
					}
				}, 500);
			}
		}
	}

	static class SplashHandler extends Handler {
		/**
		 * Held weakly, so queued messages do not keep the activity alive.
		 */
		private final WeakReference<Activity> activityRef;

		public SplashHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity != null) {

			}
		}

	}

	/**
	 * Creates the check runnable once. The first run comes after the cloud-configured timeout,
	 * then every 1000 ms while the ad stays visible; with a 3000 ms timeout, checks run at 3000,
	 * 4000, 5000 and so on. As soon as the ad is not visible, the container is hidden, code 9 is
	 * sent and the splash finishes.
	 */
	private void scheduleCheck() {
		if (mCheckRunnable == null) {
			mCheckRunnable = new Runnable() {
				@Override
				public void run() {
					if (mActive) {
						if (isAdVisible()) {
							if (mCanReport) {
								AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
								mCanReport = false;
								SlotReport.report((byte) 11, mSource, 1);
							}

							if (mHandler != null) {
								mHandler.postDelayed(mCheckRunnable, 1000);
							}

						} else {
							if (mActive) {
								AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
							} else {
								AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
							}
							adContainer.setVisibility(View.GONE);
							SlotReport.report((byte) 9, mSource, 1);

							finishSplash(true);
						}
					}
				}
			};
		}

		int delayTime = CloudConfigSwitches.getLoadTimeoutMillis();
        if (mHandler != null) {
            mHandler.postDelayed(mCheckRunnable, delayTime);
        }
	}

	/**
	 * removeCallbacksAndMessages(null) also removes any delayed finish already queued. The
	 * callbacks call this before finishSplash(false), so the new 500 ms finish survives.
	 */
	private void cancelCheck() {
		mActive = false;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * True only when the ad view exists, has a parent, and getLocalVisibleRect reports that some
	 * part of it is on screen.
	 */
	private boolean isAdVisible() {
		View v = AdViewManager.getInstance().getAdView();
		if (v != null && v.getParent() != null && v.getLocalVisibleRect(new Rect())) {
			return true;
		}
		return false;
	}

	private void loadAd() {
		AdViewManager.getInstance().setCloseCallback(new AdViewManager.AdCloseCallback() {
            @Override
            public void onDismissed() {
                AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                cancelCheck();
                // Dismissal records the time and sends a report but does not finish. The splash
                // then ends through onStop or another callback.
                AssistantPrefs.getInstance().setLastValue(System.currentTimeMillis());
                SlotReport.report((byte) 5, mSource, 1);
            }

            @Override
            public void onClicked() {
                AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                SlotReport.report((byte) 6, mSource, 1);
                cancelCheck();
                finishSplash(false);
            }

            @Override
            public void onSkipped() {
                AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                SlotReport.report((byte) 8, mSource, 1);
                cancelCheck();
                finishSplash(false);
            }

            @Override
            public void onFinished() {
                AssistantLog.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
                SlotReport.report((byte) 7, mSource, 1);
                cancelCheck();
                finishSplash(true);
            }

        });
		// A view can have only one parent; addView throws IllegalStateException if the view is
		// still attached elsewhere.
		View view = AdViewManager.getInstance().getAdView();
		if (view != null && view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
		adContainer.setVisibility(View.VISIBLE);
		adContainer.addView(view);
	}

}
