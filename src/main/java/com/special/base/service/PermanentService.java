package com.special.base.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.special.base.application.BaseApplication;
import com.special.utils.LogUtil;

/**
 * The app's keep-alive service: a sticky started service that the system restarts after it is killed.
 */
public class PermanentService extends Service {

    private static final String TAG = "PermanentService";

    private static volatile boolean running;

    /** Makes sure the service component is enabled, so that {@link #start()} can run it. */
    public static void prepare() {
        Context context = BaseApplication.getContext();
        ComponentName component = new ComponentName(context, PermanentService.class);
        PackageManager pm = context.getPackageManager();
        if (pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /** Starts the service (a no-op for the system when it already runs). */
    public static void start() {
        Context context = BaseApplication.getContext();
        try {
            context.startService(new Intent(context, PermanentService.class));
        } catch (IllegalStateException | SecurityException e) {
            // the system refuses background starts in some states; the next trigger tries again
            LogUtil.warn(TAG, "start refused: " + e.getMessage());
        }
    }

    /** Starts the service unless it already runs. */
    public static void ensureRunning() {
        if (!running) {
            start();
        }
    }

    /** Same as {@link #ensureRunning()}. */
    public static void trigger() {
        ensureRunning();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        LogUtil.d(TAG, "created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        LogUtil.d(TAG, "destroyed");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
