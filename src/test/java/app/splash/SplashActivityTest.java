/*
 * Drives SplashActivity and SplashActivity2 through Robolectric to check when the splash ad is
 * shown and when the screen closes. The cases are skip and ad clicks, the periodic visibility
 * check, paid users, failed loads and a relaunch soon after a stop. Each screen is started through
 * start, which records its controller so that tearDown can destroy every remaining screen and
 * reset the paid flag. The static last stop times are zeroed by reflection before each test, and
 * failNextAdLoad is public so that other test classes can make the next ad load fail.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.ad.AdManager;
import com.special.assistant.R;
import com.special.common.vip.VipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.ads.AdBox;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Controllers in start order; a test that destroys a screen early removes it from the front,
     * so tearDown does not destroy it twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void clearLastStop() throws Exception {
        // the screens keep the time of their last stop in a static field; each test starts fresh
        for (Class<?> type : new Class<?>[]{SplashActivity.class, SplashActivity2.class}) {
            // Looked up by name, so renaming the field in either screen makes this setup throw
            // NoSuchFieldException.
            Field field = type.getDeclaredField("lastStopTime");
            field.setAccessible(true);
            // The field is static, so null is passed as the target.
            field.setLong(null, 0L);
        }
    }

    @After
    public void tearDown() {
        // The paid flag is global; a test that set it would otherwise change the outcome of later
        // tests.
        VipManager.getInstance().setVip(false);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, String slotExtra) {
        // Each screen reads an int extra under the key it declares; both are given 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(slotExtra, 3);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        // Lets ad-load callbacks posted to the main looper run before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the only view in the ad container, failing the test unless the container is visible
     * and holds exactly one child.
     */
    private static View adIn(android.app.Activity activity) {
        ViewGroup container = activity.findViewById(R.id.splash_third_tt);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    /**
     * Makes the next ad load fail. The application's start preloads other ads from a background
     * thread; their results are let through first so that the failure goes to this screen.
     */
    public static void failNextAdLoad() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The order matters: the failure is armed only after the idle has delivered the preload
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the same value 3 that start passes as the slot extra.
        AdManager.failNextLoad(3, "no fill");
    }

    @Test
    public void unpaidUserSeesTheAdAndSkipClosesTheScreen() {
        SplashActivity activity = start(SplashActivity.class, SplashActivity.EXTRA_SLOT_TYPE);

        View ad = adIn(activity);
        assertNotNull(ad.findViewById(AdBox.ID_AD));
        assertFalse(activity.isFinishing());

        // The skip button sits inside the ad view; the screen finishes only after the clock has
        // been advanced.
        ad.findViewById(R.id.splash_ad_skip).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adClickClosesTheScreen() {
        SplashActivity activity = start(SplashActivity.class, SplashActivity.EXTRA_SLOT_TYPE);

        adIn(activity).findViewById(AdBox.ID_AD).performClick();
        // The click alone does not finish the screen; the close comes from posted work that 500 ms
        // of clock time lets run.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void visibleAdStaysUntilItsDisplayTimeEnds() {
        // Runs the same checks on both screens; the screen started in this round is always at
        // index 0, since the previous round removed its own controller.
        for (int screen = 0; screen < 2; screen++) {
            android.app.Activity activity = screen == 0
                    ? start(SplashActivity.class, SplashActivity.EXTRA_SLOT_TYPE) : startSecondSplash();
            // the checks (from 3 s, the default load timeout, then every second) see the ad on screen
            ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
            assertFalse(activity.getClass().getSimpleName(), activity.isFinishing());
            // At 4.5 s the screen is still open and at 5 s it has closed, so the display time ends
            // between the two.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(activity.isFinishing());
            controllers.remove(0).pause().stop().destroy();
        }
    }

    @Test
    public void visibilityCheckClosesTheScreenOnceTheAdIsGone() {
        SplashActivity activity = start(SplashActivity.class, SplashActivity.EXTRA_SLOT_TYPE);

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ((ViewGroup) activity.findViewById(R.id.splash_third_tt)).removeAllViews();
        // With the container emptied, the next check, due within this second, finds no ad, closes
        // the screen and hides the container.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_third_tt).getVisibility());
    }

    private SplashActivity2 startSecondSplash() {
        // Clearing the callback and loading first leaves a loaded ad in AdViewManager before
        // SplashActivity2 starts.
        AdViewManager.getInstance().setLoadCallback(null);
        AdViewManager.getInstance().loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        return start(SplashActivity2.class, SplashActivity2.EXTRA_AD_TYPE);
    }

    @Test
    public void paidUserGetsNoAd() {
        VipManager.getInstance().setVip(true);
        SplashActivity activity = start(SplashActivity.class, SplashActivity.EXTRA_SLOT_TYPE);

        // The screen closes during setup, and the ad container is not in its view tree at all.
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.findViewById(R.id.splash_third_tt));
    }

    @Test
    public void failedAdLoadClosesTheScreen() {
        // Must come before start, since the failure applies to the next load and start triggers
        // it.
        failNextAdLoad();
        SplashActivity activity = start(SplashActivity.class, SplashActivity.EXTRA_SLOT_TYPE);

        assertTrue(activity.isFinishing());
        // The failed load leaves the ad container empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.splash_third_tt)).getChildCount());
    }

    @Test
    public void secondSplashShowsTheLoadedAdAndClosesAtOnceWithinTenSecondsOfItsLastStop() {
        SplashActivity2 first = startSecondSplash();
        assertNotNull(adIn(first).findViewById(AdBox.ID_AD));
        // Stopping records the last stop time; the relaunch comes well inside ten seconds of it,
        // so the new screen closes during setup.
        controllers.remove(0).pause().stop().destroy();

        SplashActivity2 again = start(SplashActivity2.class, SplashActivity2.EXTRA_AD_TYPE);
        assertTrue(again.isFinishing());
        assertEquals(null, again.findViewById(R.id.splash_third_tt));
    }
}
