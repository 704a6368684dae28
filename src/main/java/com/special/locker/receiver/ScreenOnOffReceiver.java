/*
 * Listens for screen-on and screen-off broadcasts and, on screen-off only, starts loading ads for
 * the first lock screen scene.
 */
package com.special.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cmcm.ad.AdPlacements;
import com.special.locker.battery.LockScreenHelper;

/** 亮屏/灭屏广播：灭屏时为锁屏场景预加载广告并通知锁屏 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the application context, so the registration is not tied to the calling
        // activity.
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            LockScreenHelper.loadAdsForScene(AdPlacements.Scene.FIRST);
        }
    }
}
