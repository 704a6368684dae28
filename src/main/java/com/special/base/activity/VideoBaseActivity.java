package com.special.base.activity;

import com.special.utils.LogUtil;

/**
 * Base of the screens that play a rewarded video over themselves. When the video covers the screen
 * (the screen stops) and when the video has paid its reward, {@link #onWindowHidden()} tells the screen
 * that its own waiting animation is no longer seen.
 */
public class VideoBaseActivity extends BaseActivity {

    private static final String TAG = "VideoBaseActivity";

    private volatile boolean rewardGranted;

    @Override
    protected void onStop() {
        super.onStop();
        onWindowHidden();
    }

    /** The screen is covered; may be called from any thread. */
    public void onWindowHidden() {
        LogUtil.d(TAG, getClass().getSimpleName() + " hidden, reward granted: " + rewardGranted);
    }

    /** Called by the video player when the user has earned the reward. */
    public void onRewardGranted() {
        rewardGranted = true;
        LogUtil.d(TAG, getClass().getSimpleName() + " reward granted");
        onWindowHidden();
    }
}
