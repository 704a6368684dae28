/*
 * Checks RewardAdLoader's listener callbacks and its choice of placement under Robolectric. The
 * listener writes reward, error, progress and close events into a list in arrival order, and the
 * tests compare the whole list. One test dismisses the shown video dialog early, then advances the
 * clock ten seconds to check that no error follows the reward and close events. The other loads
 * for type 108, then shows with type 0, and checks which cached placement is still ready.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ad.reward.callback.RewardListener;

@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {
    /**
     * Filled by the listener below; order counts, since the assertion compares the entire list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * onComplete and onClick record nothing, so they never appear in the list.
     */
    private final RewardListener listener = new RewardListener() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onReward(int adType) {
            events.add("reward");
        }

        @Override
        public void onError(int errorCode, String message) {
            events.add("error " + errorCode);
        }

        @Override
        public void onProgress(int adType) {
            events.add("progress");
        }

        @Override
        public void onClick(int adType) {
        }

        @Override
        public void onClose(int adType) {
            events.add("close");
        }
    };

    @Test
    public void videoClosedBeforeItsEndGetsNoTimeoutErrorLater() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardAdLoader().loadAd(host, listener, 0);
        // the video is put on screen and closed before it has played to the end
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ShadowDialog.getLatestDialog().dismiss();
        // Ten seconds of clock time lets any delayed error callback fire; the expected list
        // contains none.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("reward", "close"), events);
    }

    @Test
    public void loadAfterAFeatureLoadUsesTheDefaultPlacement() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdLoader loader = new RewardAdLoader();
        // the feature's video is loaded and shown, which takes it from the cache
        loader.loadAd(host, listener, 108);
        shadowOf(Looper.getMainLooper()).idle();

        // Showing with type 0 and no listener comes after the type-108 load.
        loader.showAd(host, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The feature placement no longer has a ready video while the default one does.
        assertFalse(AdManager.getInstance().isRewardVideoReady(AdPlacements.RewardVideo.getFeaturePosId(), true));
        assertTrue(AdManager.getInstance().isRewardVideoReady(AdPlacements.RewardVideo.getDefaultPosId(), true));
    }
}
