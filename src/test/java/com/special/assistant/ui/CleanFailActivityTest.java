/*
 * Checks CleanFailActivity: a launch through its static launch method shows the default texts, an
 * ad and a three-second close countdown, and the install button starts the rocket animation. A
 * second launch within ten seconds closes the new page at once. clearLastLaunch zeroes the static
 * launch time before each test so that every test starts unthrottled.
 */
package com.special.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.special.assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stub.ads.AdBox;

@RunWith(RobolectricTestRunner.class)
public class CleanFailActivityTest {

    /** The page ignores a launch within 10 s of the last one (a static time); each test starts fresh. */
    static void clearLastLaunch() throws Exception {
        // Looked up by name; null is the target because the field is static.
        Field field = CleanFailActivity.class.getDeclaredField("lastLaunchTime");
        field.setAccessible(true);
        field.setLong(null, 0L);
    }

    @Before
    public void setUp() throws Exception {
        clearLastLaunch();
    }

    private static String text(CleanFailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchedPromptShowsTextsCountdownAndAdAndTheInstallButtonStartsTheRocket() throws Exception {
        // Launches with scene 108 and byte 15, then builds the page from the intent captured on
        // the application and idles so the ad gets added.
        CleanFailActivity.launch(RuntimeEnvironment.getApplication(), 108, (byte) 15);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CleanFailActivity activity = Robolectric.buildActivity(CleanFailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // reason and source extras share the hidden key "": the byte source overwrites the reason,
        // so the page shows its default texts, not the Wi-Fi ones
        assertEquals(activity.getString(R.string.clean_fail_title_def), text(activity, R.id.assistant_install_title));
        assertEquals(activity.getString(R.string.clean_fail_btn_def), text(activity, R.id.assistant_install_btn));

        LinearLayout ad = activity.findViewById(R.id.result_ad);
        assertEquals(AdBox.ID_AD, ad.getChildAt(0).getId());

        // The countdown starts at "3", and a click during it does not close the page.
        assertEquals("3", text(activity, R.id.result_close));
        activity.findViewById(R.id.result_close).performClick();
        assertFalse(activity.isFinishing());
        // Real time is slept, not looper time, before idling; after 3.3 s the label is empty and a
        // click closes the page.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.result_close));
        activity.findViewById(R.id.result_close).performClick();
        assertTrue(activity.isFinishing());

        // the button plays the rocket, then asks the assistant service on the hidden route "": null
        LottieAnimationView rocket = activity.findViewById(R.id.lav_rocket_wait);
        assertEquals(View.GONE, rocket.getVisibility());
        View button = activity.findViewById(R.id.assistant_install_btn);
        // The exception escapes performClick, yet the rocket is visible afterwards, so it was
        // shown before the call that failed.
        assertThrows(NullPointerException.class, button::performClick);
        assertEquals(View.VISIBLE, rocket.getVisibility());
    }

    @Test
    public void relaunchWithinTenSecondsCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanFailActivity.class);
        // Both builds use the same intent: the first sets the launch time, and the second, well
        // inside ten seconds of it, finishes during setup.
        assertFalse(Robolectric.buildActivity(CleanFailActivity.class, intent).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CleanFailActivity.class, intent).setup().get().isFinishing());
    }
}
