/*
 * Decides whether a home-page ad may be requested and, if so, starts one asynchronous request
 * whose callback opens the assistant home activity or reports the failure. show runs a chain of
 * gates: an in-flight request, the cloud feature switch, refresh timing, channel match, screen
 * state and schedule. Each rejection records its own reason code through StatHelper. The loading
 * flag is shared between show and the callbacks: show sets it before calling loadAd, and each
 * callback clears it before notifying the inherited listener.
 */
package app.splash;

import android.content.Context;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.placements.Slots;
import com.special.assistant.StringCipher;
import com.special.assistant.cloudconfig.CloudConfigReader;
import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.assistant.report.AssistantReport;
import com.special.assistant.report.RealtimeReporter;
import com.special.assistant.schedule.AssistantLog;
import com.special.assistant.schedule.ScheduleChecker;
import com.special.assistant.ui.SzAssisantHomeActivity;
import com.special.common.screen.ScreenState;
import com.special.common.stat.StatHelper;
import com.special.common.stat.StatReporter;
import com.special.connector.assistant.AssistantAdLoader;

/**
 * Loads and shows an ad on the Home page.
 */
public class HomeAdLoader extends AssistantAdLoader {
    /**
     * Ad Placement Key.
     */
    private final static String placementKey = StringCipher.decrypt("");

    private boolean loaded;
    private boolean loading;

    /**
     * Fixed ad type passed to every stat and channel-match call in this class.
     */
    public int getAdType() {
        return 3;
    }

    @Override
    public boolean show(Context context, int source) {
        StatHelper.recordLaunch((byte) 2, source, getAdType(), 0);

        // While a request is pending, this reports success without starting another one.
        if (loading) {
            StatHelper.recordLaunch((byte) 4, source, getAdType(), 8);
            AssistantLog.logMessage(StringCipher.decrypt(""), StringCipher.decrypt(""));
            return true;
        }

        if (!CloudConfigReader.isFeatureEnabled()) {
            StatHelper.recordLaunch((byte) 4, source, getAdType(), 9);
            RealtimeReporter.mark(12);
            return false;
        }

        if (!CloudConfigSwitches.isRefreshDue()) {
            StatHelper.recordLaunch((byte) 4, source, getAdType(), 10);
            RealtimeReporter.mark(15);
            return false;
        }

        if (!CloudConfigSwitches.matchesChannel(getAdType(), placementKey, source)) {
            StatHelper.recordLaunch((byte) 4, source, getAdType(), 11);
            return false;
        }

        // Either a locked device or a screen that is off is enough to reject.
        if (ScreenState.isLocked() || !ScreenState.isScreenOn()) {
            StatHelper.recordLaunch((byte) 4, source, getAdType(), 12);
            AssistantLog.logMessage(StringCipher.decrypt(""), StringCipher.decrypt(""));
            return false;
        }

        AssistantReport.send(1, 0);

        int timeSlot;
        // Source 4 skips the interval check and uses fixed slot 6. If the schedule forbids
        // showing, it returns true without loading, unlike the other rejections, which return
        // false.
        if (source == 4) {
            boolean canShow = ScheduleChecker.canShowAd();
            if (!canShow) {
                StatHelper.recordLaunch((byte) 4, source, getAdType(), 13);
                return true;
            }

            timeSlot = 6;
        } else {
            loaded = false;
            // Other sources take the current time slot from the schedule and need that slot's
            // interval to have elapsed.
            timeSlot = ScheduleChecker.getTimeSlot();
            if (!ScheduleChecker.isIntervalElapsed(timeSlot)) {
                StatHelper.recordLaunch((byte) 4, source, getAdType(), 14);
                return false;
            }
        }

        // Set before the request so that a later show call sees the pending load; only the two
        // callbacks reset it.
        loading = true;

        ScheduleChecker.preloadAd();

        loadAd(context, source, timeSlot);

        loaded = true;

        return true;
    }

    private void loadAd(final Context context, final int source, final int timeSlot) {
        AssistantLog.logMessage(StringCipher.decrypt(""), StringCipher.decrypt(""));

        AssistantReport.send(2, timeSlot);

        // Render mode 1 selects the primary slot; any other value uses the fallback. The chosen id
        // tags every stat report for this request.
        final String placementId = CloudConfigSwitches.getRenderMode() == 1 ? Slots.PRIMARY_ID :
                Slots.FALLBACK_ID;

        // Start time captured here so onAdLoaded can report how long the load took.
        long enterMills = System.currentTimeMillis();

        StatReporter.report(placementId, (byte) 13,
                (byte) 3,
                (byte) 1,
                (byte) 1, 0, 0, "");

        AdRequester adRequester = new AdRequester();
        adRequester.loadAd(new AdCallback() {
            @Override
            public void onAdLoaded(AdData adData) {
                // A null result is reported as a failed load with code -2, yet the activity below
                // is still launched with that null data.
                if (adData == null) {
                    StatReporter.report(placementId, (byte) 13,
                            (byte) 3,
                            (byte) 3,
                            (byte) 1, 0, -2, StringCipher.decrypt(""));
                } else {
                    long nowMills = System.currentTimeMillis();
                    long enter = enterMills;
                    long duration = nowMills - enter;
                    // Clamps to 0 when the clock moved backwards or no start time was taken. For
                    // example, enter 1000 and now 1350 give 350 ms.
                    if (enter == 0 || duration < 0) {
                        duration = 0;
                    }
                    StatReporter.report(placementId, (byte) 13,
                            (byte) 3,
                            (byte) 2,
                            (byte) 1, (int) duration, 0, "");
                }
                StatHelper.recordLaunch((byte) 3, source, getAdType(), 0);

                // Starts activity.
                SzAssisantHomeActivity.launch(context, adData, source);

                // Cleared only after the activity launch, so the next show call may start a new
                // request.
                loading = false;
                if (listener != null) {
                    listener.onLoadFinished(HomeAdLoader.this);
                }
            }

            @Override
            public void onAdError(AdError2 adError) {
                StatHelper.recordLaunch((byte) 4, source, getAdType(), 15);
                // A null error skips the log and is reported with code 0.
                if (adError != null) {
                    AssistantLog.logFailure(StringCipher.decrypt(""), StringCipher.decrypt("") + adError.getCode() + StringCipher.decrypt("") + placementId);
                }
                StatReporter.report(placementId, (byte) 13,
                        (byte) 3,
                        (byte) 3,
                        (byte) 1, 0, adError == null ? 0 : adError.getCode(), "");

                RealtimeReporter.mark(11);

                AssistantReport.send(11, timeSlot);

                // Cleared on failure too, otherwise every later show would return early as if a
                // load were still running.
                loading = false;
                if (listener != null) {
                    listener.onLoadFailed(context, source, getFailureReason());
                }
            }
        }, placementId, timeSlot);
    }
}
