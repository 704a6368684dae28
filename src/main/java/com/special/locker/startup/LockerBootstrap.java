/*
 * Starts the lock-screen feature: one-time setup followed by background work.
 */
package com.special.locker.startup;

import android.content.Context;

import com.cmcm.ad.AdPlacements;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.locker.battery.LockScreenHelper;
import com.special.locker.provider.ProviderGateway;
import com.special.locker.receiver.ScreenOnOffReceiver;
import com.special.utils.AppInitializer;

/** 锁屏功能引导 */
public class LockerBootstrap {

    /**
     * Guards the receiver registration and AppInitializer so they run only on the first start; the
     * ad preload and weather request run again on every call.
     */
    private static boolean initialized;

    public static void start(Context context) {
        if (!initialized) {
            new ScreenOnOffReceiver().register(context);
            AppInitializer.init(context);
            initialized = true;
        }

        // 预加载广告
        BackgroundExecutor.execute(new Runnable() {
            // Both ad scenes are loaded one after the other on the background executor, so start
            // does not block the caller.
            @Override
            public void run() {
                LockScreenHelper.loadAdsForScene(AdPlacements.Scene.FIRST);
                LockScreenHelper.loadAdsForScene(AdPlacements.Scene.SECOND);
            }
        });

        scheduleWeatherInit();
    }

    private static void scheduleWeatherInit() {
        // The weather request runs 2000 ms after start is called.
        BackgroundExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls requestWeather with null as its argument.
                ProviderGateway.getInstance().requestWeather(null);
            }
        }, 2000L);
    }
}
