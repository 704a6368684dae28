/*
 * Robolectric tests of CleanCardActivity for each scene mode passed in EXTRA_SCENE. open builds
 * and sets up the activity, then idles the main looper so that posted work has run before the
 * assertions. Modes 1, 3 and 5 are expected to end on the speed result and modes 2 and 4 on the
 * junk card, each with the AdBox ad view as the single child of its ad container.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.special.assistant.R;
import com.special.assistant.widget.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ads.AdBox;

@RunWith(RobolectricTestRunner.class)
public class CleanCardActivityTest {

    private static CleanCardActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanCardActivity.class)
                .putExtra(CleanCardActivity.EXTRA_SCENE, mode);
        CleanCardActivity activity = Robolectric.buildActivity(CleanCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shown(CleanCardActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean hasAd(CleanCardActivity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        return container.getChildCount() == 1 && container.getChildAt(0).getId() == AdBox.ID_AD;
    }

    @Test
    public void speedModesShowTheResultWithTheAdAndJunkModesShowTheJunkCard() {
        for (int mode : new int[]{1, 3, 5}) {
            // Robolectric runs the 3 s progress animation at once: the result follows it
            CleanCardActivity activity = open(mode);
            // Progress at 100 shows the animation finished before the result layout is checked.
            assertEquals(100, ((CircleProgressBar) activity.findViewById(R.id.cpb_speedup)).getProgress());
            assertTrue("mode " + mode, shown(activity, R.id.speed_layout));
            assertFalse(shown(activity, R.id.loading_layout));
            assertFalse(shown(activity, R.id.junk_layout));
            assertTrue("mode " + mode, hasAd(activity, R.id.speed_fl_ad));
            if (mode == 1) {
                assertEquals(activity.getString(R.string.cleancard_speed_title),
                        ((TextView) activity.findViewById(R.id.speed_title)).getText().toString());
            }
        }

        for (int mode : new int[]{2, 4}) {
            CleanCardActivity activity = open(mode);
            assertTrue("mode " + mode, shown(activity, R.id.junk_layout));
            assertFalse(shown(activity, R.id.speed_layout));
            assertTrue("mode " + mode, hasAd(activity, R.id.junk_fl_ad));
            // The junk count is expected to be shown only in mode 2 and hidden in mode 4.
            assertEquals(mode == 2, shown(activity, R.id.junk_num));
        }
    }

    @Test
    public void closeButtonsCleanButtonAndAdClickCloseTheCard() {
        for (int id : new int[]{R.id.speed_loading_close, R.id.junk_close, R.id.junk_btn}) {
            // speed_loading_close is tried in speed mode 1, and the two junk buttons in junk mode
            // 2.
            CleanCardActivity activity = open(id == R.id.speed_loading_close ? 1 : 2);
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
        }
        CleanCardActivity activity = open(2);
        ((ViewGroup) activity.findViewById(R.id.junk_fl_ad)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardClosesWhenNoAdLoads() {
        // Set up before opening so that the card's ad load fails. The card is then expected to
        // finish without showing the junk layout.
        SplashActivityTest.failNextAdLoad();
        CleanCardActivity activity = open(2);

        assertTrue(activity.isFinishing());
        assertFalse(shown(activity, R.id.junk_layout));
    }
}
