/*
 * Starts the app the way a launcher would. It asks the package manager for the manifest's launch
 * intent, loads the named activity class, drives it through setup and lets the main looper run for
 * one second. Each test starts from launch step 0 with no floating view. The tests check the home
 * screen and its floating ad, the live wallpaper request on first launch, and back key handling.
 * They also check a style whose entry opens PartnerWebActivity while the network client is
 * redirected to a closed local port.
 */
package com.special.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.imuxuan.floatingview.FloatingView;
import com.special.common.prefs.BasePrefs;
import com.special.common.style.AppStyleUtil;
import com.special.home.launch.LaunchGate;
import com.special.home.tabviewpager.TabView;
import com.special.network.NetworkClient;
import com.special.partner.PartnerWebActivity;
import com.special.partner.widget.FloatingViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The start: the launcher intent of the manifest opens HomeActivity through the real application
 * class. Writes target/home-screen.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStartTest {
    /**
     * Set in setUp from Robolectric's application object, whose package manager supplies the
     * launch intent.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // firstLaunchOpensLiveWallpaperPage expects the step to move from this 0 to 1, so every
        // test starts from 0.
        LaunchGate.getInstance().setLaunchStep(0);
        FloatingView.get().remove();
        // Lets the removal and any other queued main thread work finish before a test launches.
        ShadowLooper.idleMainLooper();
    }

    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("manifest has no launcher activity", launcher);
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launcher).setup();
        // setup runs create, start and resume and makes the window visible; idling one second of
        // looper time then runs posted and delayed tasks due within that span.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof HomeActivity);
        ViewPager pager = activity.findViewById(R.id.home_view_pager);
        TabView tabs = activity.findViewById(R.id.home_tab);
        assertTrue(pager.isShown() && tabs.isShown());
        // the pages come from hidden router paths: the pager holds none, the bar shows no tab
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, tabs.getChildCount());
        View decor = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor; the qualifiers give 360 by 640 dp at xhdpi's
        // factor of 2, that is a 720 by 1280 pixel screen. createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in the NATIVE graphics mode.
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "home-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen: " + new File(dir, "home-screen.png"));
        printTexts(decor);

        // floating ad from the ad stand-in, closed with its close button
        ViewGroup adContainer = activity.findViewById(R.id.rl_ad_container);
        // The ad container must be on screen and hold exactly one child.
        assertTrue(adContainer.isShown() && adContainer.getChildCount() == 1);
        activity.findViewById(R.id.iv_ad_close_icon).performClick();
        assertEquals(View.GONE, FloatingView.get().getView().getVisibility());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView with non-empty text,
     * including Buttons since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void firstLaunchOpensLiveWallpaperPage() throws Exception {
        // Declares live wallpaper support so the first launch may ask for the live wallpaper
        // chooser.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        Activity activity = launch();
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, page.intent.getAction());
        // The page was started for a result, so its request code is recorded; the launch step
        // reset in setUp must now read 1.
        assertEquals(200, page.requestCode);
        assertEquals(1, LaunchGate.getInstance().getLaunchStep());
    }

    @Test
    public void firstBackPressIsHeld() throws Exception {
        Activity activity = launch();
        // onKeyDown returning true means the activity consumed the back key instead of passing it
        // to the default handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!activity.isFinishing());
        // a second press within two seconds, the commerce route being hidden, is held too
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void styleThreeShowsXiaomanEntryOpeningPartnerPage() throws Exception {
        // The style is stored before launch so the home screen reads it while it is built.
        new BasePrefs().putInt(AppStyleUtil.KEY_STYLE, AppStyleUtil.STYLE_THREE);
        final int port;
        // Binding to port 0 lets the system pick a free port; closing the socket at once leaves
        // that port closed, so redirected requests are refused quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // the partner server is replaced by a closed port on this machine
        NetworkClient.getInstance().setClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host("127.0.0.1").port(port).build()).build())).build());
        try {
            Activity activity = launch();
            View entry = activity.findViewById(R.id.iv_xm);
            assertTrue(entry.isShown());
            entry.performClick();
            Intent started;
            // Drains the application's queue of started activities until PartnerWebActivity
            // appears; a null ends the loop, and assertNotNull then fails.
            do {
                started = shadowOf(app).getNextStartedActivity();
            } while (started != null && !started.getComponent().getClassName().equals(PartnerWebActivity.class.getName()));
            assertNotNull(started);
        } finally {
            // NetworkClient and FloatingViewManager are reached through getInstance, so the
            // redirected client and the floating view would otherwise carry into later tests;
            // finally restores them even when an assertion fails.
            NetworkClient.getInstance().setClient(new OkHttpClient());
            FloatingViewManager.getInstance().removeFloatingView();
        }
    }
}
