/*
 * Checks the lock screen module's shared static state. This covers the scene BaseLockActivity
 * holds as pendingCode after application start and after a screen-off broadcast, the provider
 * reached by route, and the lock activity class picked from config. It also covers the window
 * flags and a quick action. tearDown puts back the lock style config, the user switch and the
 * notified state, since these outlive a single test.
 */
package com.special.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.WindowManager;

import app.splash.BaseLockActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdPlacements;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig;
import com.special.connector.locker.ILockerProvider;
import com.special.locker.battery.LockScreenHelper;
import com.special.locker.config.LockerConfig;
import com.special.locker.config.LockerPrefs;
import com.special.locker.receiver.ScreenOnOffReceiver;
import com.special.locker.ui.SzLockScreenActivity;
import com.special.locker.ui.SzLockSxpmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DeepCloudConfig.set(1, LockerConfig.CONFIG_SECTION, LockerConfig.KEY_LOCK_STYLE, null);
        LockerPrefs.getInstance().setLockerSwitchOn(true);
        // State 0 is sent so the next test starts from it; lockerServiceRouteReportsPreparedScene
        // changes it to 3.
        BaseLockActivity.notifyState(app, 0);
    }

    /**
     * Polls pendingCode up to 100 times, 20 ms apart, about two seconds in all; on timeout it
     * returns quietly and the caller's assertions report the failure.
     */
    private static void awaitScene(int scene) throws InterruptedException {
        for (int i = 0; i < 100 && BaseLockActivity.pendingCode != scene; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void applicationStartPreparesLockScene() throws Exception {
        // Waiting lets any start-up work still setting the scene finish before canShow is read.
        awaitScene(AdPlacements.Scene.SECOND);
        assertTrue(BaseLockActivity.canShow);
        assertEquals(AdPlacements.Scene.SECOND, BaseLockActivity.pendingCode);
    }

    @Test
    public void screenOffPreparesFirstSceneUnlessUserTurnedLockerOff() throws Exception {
        // Waiting first keeps a late start-up write of SECOND from landing after the broadcast and
        // hiding the result.
        awaitScene(AdPlacements.Scene.SECOND);
        LockerPrefs.getInstance().setLockerSwitchOn(false);
        BroadcastReceiver receiver = new ScreenOnOffReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        // With the switch off, the pending scene stays at the value start-up left.
        assertEquals(AdPlacements.Scene.SECOND, BaseLockActivity.pendingCode);

        LockerPrefs.getInstance().setLockerSwitchOn(true);
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(AdPlacements.Scene.FIRST, BaseLockActivity.pendingCode);
    }

    @Test
    public void lockerServiceRouteReportsPreparedScene() {
        ILockerProvider provider = (ILockerProvider) ARouter.getInstance().build("/locker/service").navigation();
        BaseLockActivity.notifyState(app, 3);
        // The provider reads back what notifyState stored: 3 gives enabled and type 3.
        assertTrue(provider.isLockerEnabled());
        assertEquals(3, provider.getLockerType());
    }

    @Test
    public void lockActivityFollowsLockStyleConfig() {
        // With the style key cleared in tearDown, the default class is SzLockScreenActivity; style
        // value 5 selects the other class.
        assertEquals(SzLockScreenActivity.class, LockScreenHelper.getLockActivityClass());
        DeepCloudConfig.set(1, LockerConfig.CONFIG_SECTION, LockerConfig.KEY_LOCK_STYLE, 5);
        assertEquals(SzLockSxpmActivity.class, LockScreenHelper.getLockActivityClass());
    }

    @Test
    public void windowFlagsShowOverKeyguardAndTranslucentOnlyOutsideLockScreen() {
        Activity lock = Robolectric.buildActivity(SzLockScreenActivity.class).setup().get();
        LockScreenHelper.applyWindowFlags(lock, lock.getWindow(), true);
        int flags = lock.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        assertFalse((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        // Only the translucent status flag is checked after this call; the keyguard flags set by
        // the first call are not examined again.
        LockScreenHelper.applyWindowFlags(lock, lock.getWindow(), false);
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
    }

    @Test
    public void boostQuickActionWithoutRoutedProviderDoesNothing() {
        // With no routed provider for this action, the call must start no activity, which the
        // application's shadow reports as null.
        LockScreenHelper.handleLockAction(app, (byte) 3);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
