package com.special.common.onePxForTask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.special.base.application.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Knows the app's activity in the foreground. It follows the activity lifecycle from its first
 * use, so the application's start calls {@link #getInstance()} to have it from the first page.
 */
public final class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static volatile ForegroundActivityTracker instance;

    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private ForegroundActivityTracker() {
    }

    public static ForegroundActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundActivityTracker.class) {
                if (instance == null) {
                    ForegroundActivityTracker tracker = new ForegroundActivityTracker();
                    Context app = BaseApplication.getContext().getApplicationContext();
                    if (app instanceof Application) {
                        ((Application) app).registerActivityLifecycleCallbacks(tracker);
                    }
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    /**
     * The resumed activity, or null when none of the app's pages is in front. A page that is
     * finishing stays the answer until it pauses, so it can still start the page that follows it.
     */
    public synchronized Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
