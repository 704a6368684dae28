/*
 * Reaches the assistant service through its route and checks what its members do: reward video
 * playing and closing, a failed reward load, the clean-up and clean-fail launches, the cloud
 * channel check, ad and interstitial showing, and the scene to result type mapping. setUp zeroes
 * static timestamps in AssistantService and CleanFailActivity by reflection and recreates
 * ForegroundActivityTracker, so time limits and the tracked application do not carry over from
 * earlier tests. nextStarted drains the main looper and returns the next intent the application
 * started.
 */
package com.special.assistant.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig;
import com.special.assistant.ui.CleanFailActivity;
import com.special.assistant.ui.CleanResultActivity;
import com.special.common.onePxForTask.ForegroundActivityTracker;
import com.special.connector.assistant.IAssistantProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.splash.CleanCardActivity;
import app.splash.SplashActivityTest;
import app.splash.TransparentLaunchActivity;
import stub.ads.AdBox;

@RunWith(RobolectricTestRunner.class)
public class AssistantServiceTest {
    private Application app;
    private IAssistantProvider service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The cast throws ClassCastException if the route leads to anything that does not
        // implement IAssistantProvider.
        service = (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
        // Both static times are set to 0, so no request or completion recorded by another test
        // applies.
        for (String name : new String[]{"lastAdRequestTime", "lastPlayCompleteTime"}) {
            Field field = AssistantService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
        // Same reset as CleanFailActivityTest.clearLastLaunch, so the host pages built here are
        // not closed as relaunches.
        Field field = CleanFailActivity.class.getDeclaredField("lastLaunchTime");
        field.setAccessible(true);
        field.setLong(null, 0L);
        // the tracker follows the application it was first asked in; each test has a new one
        field = ForegroundActivityTracker.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // Creates the new tracker now, before any activity of the test is built.
        ForegroundActivityTracker.getInstance();
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertComponent(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rewardVideoPlaysGrantsTheRewardAndItsCloseOpensTheResultPage() {
        // the video plays over its host, the only page in front
        CleanFailActivity host = Robolectric.buildActivity(CleanFailActivity.class,
                new Intent(app, CleanFailActivity.class)).setup().get();
        // Drains and discards whatever the host's setup started, so the next call to nextStarted
        // returns the result page.
        nextStarted();

        service.showRewardVideo(host, 108);
        shadowOf(Looper.getMainLooper()).idle();
        // The video is shown as a dialog, and that dialog is the latest one.
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // on completion the result page's ad is loaded ahead
        assertTrue(AdManager.getInstance().getCachedAd(CleanResultActivity.adPlacement, false) != null);

        // Closing the video finishes the host and starts the result page with scene 108 and result
        // type 15, the same pair that toResultType(108) is checked for below.
        video.findViewById(AdBox.ID_CLOSE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        Intent result = nextStarted();
        assertComponent(CleanResultActivity.class, result);
        assertEquals(108, result.getIntExtra(CleanResultActivity.EXTRA_SCENE, 0));
        assertEquals(15, result.getByteExtra(CleanResultActivity.EXTRA_RESULT_TYPE, (byte) 0));
    }

    @Test
    public void failedRewardVideoLoadClosesTheHost() {
        CleanFailActivity host = Robolectric.buildActivity(CleanFailActivity.class,
                new Intent(app, CleanFailActivity.class)).setup().get();
        // Armed before the call, so that the reward load it starts is the one that fails.
        SplashActivityTest.failNextAdLoad();

        service.showRewardVideo(host, 103);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void serviceReachedByItsRouteRunsEachMember() {
        assertNotNull(service);

        // Clean-up goes through a transparent launcher page, which starts the card with scene
        // extra 3; resetState then finishes that launcher.
        service.startCleanUp(104);
        Intent launcher = nextStarted();
        assertComponent(TransparentLaunchActivity.class, launcher);
        TransparentLaunchActivity holder = Robolectric.buildActivity(TransparentLaunchActivity.class, launcher).setup().get();
        Intent card = nextStarted();
        assertComponent(CleanCardActivity.class, card);
        assertEquals(3, card.getIntExtra(CleanCardActivity.EXTRA_SCENE, 0));
        service.resetState();
        assertTrue(holder.isFinishing());

        service.showCleanFail(app, 105);
        assertComponent(CleanFailActivity.class, nextStarted());

        // With no list set, channel 1 is refused; with "1,4" it passes, and the list is cleared
        // again straight after.
        assertFalse(service.isEligible(3, 1, ""));
        DeepCloudConfig.set(1, "", "3", "1,4");
        assertTrue(service.isEligible(3, 1, ""));
        DeepCloudConfig.set(1, "", "3", null);

        CleanResultActivity page = Robolectric.buildActivity(CleanResultActivity.class,
                new Intent(app, CleanResultActivity.class)).setup().get();
        service.showAd(page, 108);
        shadowOf(Looper.getMainLooper()).idle();
        // showAd with 108 on the result page leaves a feature reward video ready.
        assertTrue(AdManager.getInstance().isRewardVideoReady(AdPlacements.RewardVideo.getFeaturePosId(), true));

        service.showInterstitial(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 108 maps to 15, while 1 maps to 0.
        assertEquals(15, AssistantService.toResultType(108));
        assertEquals(0, AssistantService.toResultType(1));
    }

    @Test
    public void channelIsListedOnlyAsAWholeEntry() {
        // 1 and 5 occur as digits inside the entries 14 and 25 but are refused; only 25, a whole
        // entry, passes.
        DeepCloudConfig.set(1, "", "3", "14,25");
        assertFalse(service.isEligible(3, 1, ""));
        assertFalse(service.isEligible(3, 5, ""));
        assertTrue(service.isEligible(3, 25, ""));
        DeepCloudConfig.set(1, "", "3", null);
    }
}
