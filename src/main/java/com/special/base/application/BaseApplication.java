package com.special.base.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.onePxForTask.ForegroundActivityTracker;
import com.special.home.launch.LaunchGate;
import com.special.locker.battery.LockScreenHelper;
import com.special.locker.startup.LockerBootstrap;
import com.special.news.connection.ApplicationHolder;

/**
 * The application class: keeps the application context for the whole app and starts what the program
 * needs before any screen opens.
 */
public class BaseApplication extends Application {

    private static Context context;

    /** The application context; null only before the application has been created. */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ARouter.init(this);
        ApplicationHolder.init(this);
        ForegroundActivityTracker.getInstance();
        LockScreenHelper.registerLockCallbacks(this);
        LockerBootstrap.start(this);
        LaunchGate.getInstance().registerLifecycle(this);
    }
}
