package com.special.partner.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.special.network.NetworkClient;
import com.special.partner.PartnerWebActivity;
import com.special.partner.R;
import com.special.partner.widget.FloatingViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class EntryLoaderTest {

    @After
    public void tearDown() {
        NetworkClient.getInstance().setClient(new OkHttpClient());
        FloatingViewManager.getInstance().removeFloatingView();
    }

    /** Sends every request of the app to a closed port on this machine, so the partner server is unreachable. */
    private static OkHttpClient closedPortClient() throws Exception {
        final int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    @Test
    public void unreachableServerShowsDefaultIconThatOpensThePartnerPage() throws Exception {
        NetworkClient.getInstance().setClient(closedPortClient());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(home);
        FloatingMagnetView floating = new FloatingMagnetView(home);
        floating.addView(icon);
        FloatingViewManager.getInstance().setFloatingView(floating).show().attachToActivity(home);
        assertSame(home.findViewById(android.R.id.content), floating.getParent());

        EntryLoader.load(home, icon, "");
        long end = System.currentTimeMillis() + 10000;
        while (icon.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(home.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.drawable.icon_entry, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PartnerWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://saas.hixiaoman.com/activity/index?appKey=YOUR_APP_KEY&placeId=8687&"));
        assertTrue(url, url.endsWith("&adSources=1,2,3"));
    }
}
