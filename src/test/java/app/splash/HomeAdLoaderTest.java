/*
 * Checks when HomeAdLoader.show accepts a trigger and whether it then starts the assistant home
 * page, under Robolectric. Before each test a cloud channel list of "1,4" is set, and it is
 * removed after. Each test calls show with a source code, asserts the returned flag, then calls
 * startedPage to drain the main looper and look for a started assistant page. The outcome also
 * depends on values the loader reads from AssistantPrefs: the slot counters, the last page time
 * and the last show time.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig;
import com.special.assistant.cloudconfig.AssistantPrefs;
import com.special.assistant.ui.SzAssisantHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeAdLoaderTest {
    /**
     * Source codes passed to show; both are entries of the list set in setUp, so only the refusal
     * test has to replace the list to exclude them.
     */
    private static final int SOURCE_TIMER = 1;
    private static final int SOURCE_WIFI = 4;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the cloud list of channels allowed for ad type 3 (its key is the hidden prefix "" + 3)
        DeepCloudConfig.set(1, "", "3", "1,4");
    }

    @After
    public void tearDown() {
        // Undone after each test so that later tests do not inherit the allowed list.
        DeepCloudConfig.set(1, "", "3", null);
    }

    /**
     * Runs pending main-looper work, advances the clock 100 ms for delayed posts, then discards
     * started intents until one targets SzAssisantHomeActivity; returns null when none was
     * started, which the refusal tests assert.
     */
    private Intent startedPage() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !SzAssisantHomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void timedTriggerLoadsTheAdAndOpensTheAssistantPageWhichFindsNoNewsView() {
        // A true result means the trigger was accepted.
        assertTrue(new HomeAdLoader().show(app, SOURCE_TIMER));

        Intent intent = startedPage();
        assertEquals(SzAssisantHomeActivity.class.getName(), intent.getComponent().getClassName());
        // the page's news service is looked up on the hidden route "": null, so the page closes
        ActivityController<SzAssisantHomeActivity> page = Robolectric.buildActivity(SzAssisantHomeActivity.class, intent).setup();
        // The page finishes during setup, which runs create, start and resume on the intent the
        // loader sent.
        assertTrue(page.get().isFinishing());
        // Runs the rest of the lifecycle so the finishing page does not linger into the next test.
        page.pause().stop().destroy();
    }

    @Test
    public void channelNotInTheCloudListIsRefused() {
        // The list now holds only 2, which does not contain the timer source 1.
        DeepCloudConfig.set(1, "", "3", "2");
        assertFalse(new HomeAdLoader().show(app, SOURCE_TIMER));
        assertNull(startedPage());
    }

    @Test
    public void noTimeSlotLeftRefusesTheTrigger() {
        // the slot counters all use the hidden key "": 50 shows use up every slot, the all-day one too
        for (int i = 0; i < 50; i++) {
            AssistantPrefs.getInstance().incrementFifthCount();
        }
        // With every slot used up, show returns false and nothing is started.
        assertFalse(new HomeAdLoader().show(app, SOURCE_TIMER));
        assertNull(startedPage());
    }

    @Test
    public void timedTriggerWaitsTheConfiguredIntervalSinceTheLastPage() {
        // Five minutes since the last page is refused and 61 minutes is accepted, so the required
        // interval is over 5 and at most 61 minutes.
        AssistantPrefs.getInstance().setSecondTime(System.currentTimeMillis() - 5 * 60 * 1000L);
        assertFalse(new HomeAdLoader().show(app, SOURCE_TIMER));
        assertNull(startedPage());

        AssistantPrefs.getInstance().setSecondTime(System.currentTimeMillis() - 61 * 60 * 1000L);
        assertTrue(new HomeAdLoader().show(app, SOURCE_TIMER));
        assertEquals(SzAssisantHomeActivity.class.getName(), startedPage().getComponent().getClassName());
    }

    @Test
    public void wifiTriggerIsTakenButLoadsNothingWithinTenSecondsOfTheLastShow() {
        // Stamps now as the last show time; the Wi-Fi trigger straight after is still accepted
        // (true) but starts no page.
        AssistantPrefs.getInstance().markLastTime();
        assertTrue(new HomeAdLoader().show(app, SOURCE_WIFI));
        assertNull(startedPage());
    }
}
