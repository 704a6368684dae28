/*
 * Starts AutoCleanActivity the way the app does and checks what it shows to unpaid and paid users,
 * the stored clean records, the auto-start permission flow and the clean-end time stamp for paid
 * trial users. start captures the intent that AutoCleanActivity.start sends from a plain host,
 * builds the page, then joins the new threads it started so the records worker is done before the
 * looper is idled. Records are seeded as JSON in the repository's preferences, and the paid flag
 * is reset after each test.
 */
package com.special.autoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.special.autoclean.data.CleanRecordRepository;
import com.special.autoclean.model.AutoCleanChecker;
import com.special.common.prefs.SharedPrefsHelper;
import com.special.common.vip.VipManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        VipManager.getInstance().setVip(false);
    }

    private void storeRecords(String json) {
        // commit writes the records before it returns, so the page sees them when it starts.
        app.getSharedPreferences(CleanRecordRepository.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CleanRecordRepository.KEY_RECORDS, json).commit();
    }

    /** Starts the page as the app does and waits for the records worker it starts to end. */
    private AutoCleanActivity start(int state) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AutoCleanActivity.start(host, state);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Any thread alive after the build but not before, with a default "Thread-" name, is
        // treated as the worker and waited on for up to 5 s.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        AutoCleanActivity activity = Robolectric.buildActivity(AutoCleanActivity.class, intent).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        // Delivers the results the worker posted back to the main thread.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void unpaidUserSeesDefaultStateRecordsAndAutoStartFlow() throws Exception {
        // Two records, of sizes 0 and 2048; the list ends up with one item for them.
        storeRecords("[{\"time\":1600000000000,\"cleanedSize\":0},{\"time\":1600000600000,\"cleanedSize\":2048}]");
        AutoCleanActivity activity = start(1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_auto_clean_state).getVisibility());
        assertEquals(activity.getString(R.string.auto_cleaning_default_title),
                ((TextView) activity.findViewById(R.id.auto_clean_state_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_cleaning_records);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.auto_clean_start_btn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The start button opens the app's details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Returning RESULT_OK from settings brings up a dialog, and its positive button makes
        // AutoCleanChecker.isEligible true.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(activity.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(AutoCleanChecker.isEligible());
    }

    @Test
    public void firstCleanStateShowsTheFirstCleanPanel() throws Exception {
        // State 3 shows the first-clean panel without the start button, for both unpaid and paid
        // users.
        for (boolean vip : new boolean[]{false, true}) {
            VipManager.getInstance().setVip(vip);
            AutoCleanActivity activity = start(3);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_auto_clean_state).getVisibility());
            assertEquals(activity.getString(R.string.auto_cleaning_title),
                    ((TextView) activity.findViewById(R.id.auto_clean_state_title)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.auto_clean_start_btn).getVisibility());
        }
    }

    @Test
    public void pageWithNoRecordsKeepsItsWorkerAlive() throws Exception {
        final List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects only errors whose stack mentions AutoCleanActivity, from any thread; the old
        // handler is restored in the finally block whatever happens.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            if (Arrays.toString(error.getStackTrace()).contains(AutoCleanActivity.class.getName())) {
                uncaught.add(error);
            }
        });
        try {
            // start joins the worker, so its uncaught errors have been reported before the handler
            // is restored.
            AutoCleanActivity activity = start(1);
            assertEquals(View.GONE, activity.findViewById(R.id.rv_cleaning_records).getVisibility());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // With no stored records, the list is hidden and no error was collected.
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void paidTrialUserGetsTheCleanEndStampOnce() throws Exception {
        VipManager.getInstance().setVip(true);
        SharedPrefsHelper.putBoolean("auto_clean_enter_from_try_user", true);

        // A paid trial user without the auto-start grant gets no stamp.
        start(1);
        assertEquals(0, SharedPrefsHelper.getLong("auto_clean_clean_end_time", 0));

        SharedPrefsHelper.putBoolean(AutoCleanChecker.KEY_AUTO_START_GRANTED, true);
        // With the grant set, the state panel is hidden and a stamp is written.
        AutoCleanActivity activity = start(1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_auto_clean_state).getVisibility());
        long stamp = SharedPrefsHelper.getLong("auto_clean_clean_end_time", 0);
        assertTrue(stamp > 0);

        // An existing stamp of 42 survives the next start, so it is written only once.
        SharedPrefsHelper.putLong("auto_clean_clean_end_time", 42L);
        start(1);
        assertEquals(42L, SharedPrefsHelper.getLong("auto_clean_clean_end_time", 0));
    }
}
