/*
 * Robolectric tests of the app-manager screens. install registers a fake package in the shadow
 * package manager, backed by a temporary APK file whose length is the size the list shows.
 * openAppManager reaches MgrActivity through its router path, rebuilds the activity from the
 * started intent, and polls the main looper until the list adapter has items. The tests cover the
 * list and details page, the uninstall intent, letter sorting with the index bar, the system-only
 * fragment, and FileSizeFormatter's output.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenrarix.activity.AppDetailsActivity;
import com.zenrarix.activity.MgrActivity;
import com.zenrarix.adapter.AppInofsAdapter;
import com.zenrarix.adapter.FileSizeFormatter;
import com.zenrarix.bean.AppBean;
import com.zenrarix.fragment.ApkListFragment;
import com.zenrarix.view.LetterIndexBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MgrActivityTest {
    /**
     * Gives each test a fresh directory for its APK files and deletes it afterwards, so names like
     * org.example.notes.apk can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String label, int apkBytes) throws IOException {
        // Flags 0 means a non-system app.
        install(packageName, label, apkBytes, 0);
    }

    private void install(String packageName, String label, int apkBytes, int flags) throws IOException {
        // The file holds only zero bytes, and its length is what gets shown. For example, 1536000
        // bytes / 1024 / 1024 = 1.4648, which the list shows as 1.46 MB.
        File apk = folder.newFile(packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.sourceDir = apk.getPath();
        applicationInfo.nonLocalizedLabel = label;
        // The flags are OR-ed in, so passing ApplicationInfo.FLAG_SYSTEM makes the package a
        // system app for the fragment test.
        applicationInfo.flags |= flags;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        // The details test expects this versionCode to appear as the text "21".
        info.versionCode = 21;
        info.applicationInfo = applicationInfo;
        // A fixed signature lets the details page compute fingerprints. The test checks only their
        // format, not their values.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("3082010a0282010100c4")});
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the app manager by its route and waits for the installed-app list to arrive. */
    private RecyclerView openAppManager() {
        // navigation() with no context uses the application context and starts the activity route
        // instead of returning it, so the intent is read back from the shadow application.
        ARouter.getInstance().build("/mgr/MgrActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building from the routed intent gives onCreate the same extras the router put in.
        MgrActivity activity = Robolectric.buildActivity(MgrActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        // The app list loads asynchronously, so this idles the main looper every 20 ms for up to
        // 10 seconds. On timeout the empty list is returned and the callers' assertions fail.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(activity.getMainLooper()).idle();
            sleep();
        }
        return list;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Turns the checked exception into an unchecked one so the polling loops need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads names from the adapter's data, not from row views, so rows that are not laid out
        // are counted too.
        for (AppBean bean : ((AppInofsAdapter) list.getAdapter()).getData()) {
            names.add(bean.getAppName());
        }
        return names;
    }

    @Test
    public void listOpensDetailsAndUninstall() throws Exception {
        install("org.example.notes", "Notes", 1536000);
        RecyclerView list = openAppManager();
        int position = names(list).indexOf("Notes");
        assertTrue(names(list).toString(), position >= 0);
        // the app leaves itself out of its own list
        for (AppBean bean : ((AppInofsAdapter) list.getAdapter()).getData()) {
            assertFalse(app.getPackageName().equals(bean.getPackageName()));
        }
        // A RecyclerView binds rows only after measure and layout. Forcing 480 by 800 pixels lays
        // out the scrolled-to row, so findViewHolderForAdapterPosition does not give null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("1.46 MB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());

        // The click starts AppDetailsActivity. That intent is built into a real activity so its
        // text fields can be read.
        row.performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        AppDetailsActivity page = Robolectric.buildActivity(AppDetailsActivity.class, details).setup().get();
        assertEquals("org.example.notes", ((TextView) page.findViewById(R.id.packageName)).getText().toString());
        assertEquals("21", ((TextView) page.findViewById(R.id.versionCode)).getText().toString());
        // SHA1 must be 20 uppercase hex pairs joined by colons, and MD5 must be 32 lowercase hex
        // digits.
        assertTrue(((TextView) page.findViewById(R.id.SHA1)).getText().toString().matches("([0-9A-F]{2}:){19}[0-9A-F]{2}"));
        assertTrue(((TextView) page.findViewById(R.id.MD5)).getText().toString().matches("[0-9a-f]{32}"));

        page.findViewById(R.id.btn_uninstall).performClick();
        // The uninstall button only starts an ACTION_DELETE intent with a package: URI. Nothing is
        // removed from the shadow package manager.
        Intent uninstall = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:org.example.notes"), uninstall.getData());
    }

    @Test
    public void appsSortByLetterAndIndexBarJumpsToLetter() throws Exception {
        install("org.example.b", "beta", 10);
        // The non-Latin label is expected last, after every lettered name. The lowercase beta and
        // charlie sorting around Alpha shows that case is ignored.
        install("org.example.z", "中文", 10);
        install("org.example.a", "Alpha", 10);
        install("org.example.c", "charlie", 10);
        RecyclerView list = openAppManager();
        List<String> names = names(list);
        assertTrue(names.toString(), names.indexOf("Alpha") < names.indexOf("beta"));
        assertTrue(names.toString(), names.indexOf("beta") < names.indexOf("charlie"));
        assertEquals(names.toString(), "中文", names.get(names.size() - 1));

        View root = (View) list.getParent();
        LetterIndexBar bar = root.findViewById(R.id.indexBar);
        TextView tab = root.findViewById(R.id.tab);
        // 2.5 slot heights down is the middle of the third letter slot, index 2, which the
        // assertion expects to be C. For example, an 800 px bar with 27 letters gives y = 74.07.
        float yOfC = bar.getHeight() * 2.5f / LetterIndexBar.LETTERS.length;
        // ACTION_DOWN must show the tab with the touched letter, and ACTION_UP must hide it with
        // GONE.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, yOfC, 0));
        assertEquals("C", tab.getText().toString());
        assertEquals(View.VISIBLE, tab.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, yOfC, 0));
        assertEquals(View.GONE, tab.getVisibility());
    }

    @Test
    public void systemListShowsOnlySystemApps() throws Exception {
        install("org.example.notes", "Notes", 10);
        install("org.example.phone", "Phone", 10, ApplicationInfo.FLAG_SYSTEM);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its RecyclerView can be found at once.
        // Passing true is expected to list only apps with FLAG_SYSTEM.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ApkListFragment.newInstance(true)).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(host.getMainLooper()).idle();
            sleep();
        }
        assertTrue(names(list).toString(), names(list).contains("Phone"));
        assertFalse(names(list).toString(), names(list).contains("Notes"));
    }

    @Test
    public void sizesAsTheListShowsThem() {
        // The number of decimals shrinks as the value grows: 0.50 and 2.00 have two, 15.0 has one,
        // and 523.9 KB prints as 523, so the last digit is cut, not rounded. Zero gives "0 byte",
        // and false drops the unit.
        assertEquals("0 byte", FileSizeFormatter.formatSize(0, true));
        assertEquals("0.50 KB", FileSizeFormatter.formatSize(512, true));
        assertEquals("15.0 KB", FileSizeFormatter.formatSize(15 * 1024, true));
        assertEquals("523 KB", FileSizeFormatter.formatSize(523.9f * 1024, true));
        assertEquals("2.00 GB", FileSizeFormatter.formatSize(2f * 1024 * 1024 * 1024, true));
        assertEquals("1.46", FileSizeFormatter.formatSize(1536000, false));
    }
}
