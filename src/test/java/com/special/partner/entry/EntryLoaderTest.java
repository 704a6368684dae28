/*
 * Robolectric tests for EntryLoader.load. Each test swaps the OkHttpClient inside the
 * NetworkClient singleton for one that fakes the partner server's answer or points at a closed
 * local port. It then checks that the given ImageView ends up showing R.drawable.icon_entry, and
 * that clicking it starts PartnerWebActivity with a url extra. tearDown resets both singletons the
 * tests change, so no client or floating view carries over to the next test.
 */
package com.special.partner.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.common.util.concurrent.MoreExecutors;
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

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class EntryLoaderTest {

    @After
    public void tearDown() {
        // NetworkClient and FloatingViewManager live for the whole test process, so a client or
        // floating view left here would leak into the next test.
        NetworkClient.getInstance().setClient(new OkHttpClient());
        FloatingViewManager.getInstance().removeFloatingView();
    }

    /** Sends every request of the app to a closed port on this machine, so the partner server is unreachable. */
    private static OkHttpClient closedPortClient() throws Exception {
        final int port;
        // Binding port 0 lets the system pick a free port, and the socket closes at once, so
        // connections to that port find no listener and fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            // Keeps the path and query but rewrites scheme, host and port, so the request really
            // goes over the network and fails on connect.
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    /** Answers every request with this body (null: the request fails), calling back on the caller's thread. */
    private static OkHttpClient answering(String body) {
        // With a direct executor service, an enqueued call runs on the thread that enqueues it, so
        // its callback finishes before enqueue returns and the test needs no waiting.
        return new OkHttpClient.Builder().dispatcher(new Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor(chain -> {
            // Throwing an IOException from the interceptor makes the call fail as a network error
            // would, so a null body stands for an unreachable server.
            if (body == null) throw new IOException("unreachable");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/html"), body)).build();
        }).build();
    }

    @Test
    public void loadWithoutImageViewSurvivesEveryAnswer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The four answers are failure, empty body, JSON with code 1, and HTML. There is no
        // assertion: the test passes as long as load with a null ImageView throws for none of
        // them.
        for (String body : new String[]{null, "", "{\"code\":1}", "<html>502</html>"}) {
            NetworkClient.getInstance().setClient(answering(body));
            EntryLoader.load(home, null, "");
        }
    }

    @Test
    public void nonJsonAnswerShowsDefaultIcon() {
        NetworkClient.getInstance().setClient(answering("<html>502 Bad Gateway</html>"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(home);
        home.setContentView(icon);
        // The icon starts empty, so any drawable seen afterwards can only have been set by load.
        assertNull(icon.getDrawable());
        EntryLoader.load(home, icon, "");
        // Runs the main-looper tasks that load's callback posted, such as setting the drawable.
        shadowOf(home.getMainLooper()).idle();
        // getCreatedFromResId names the resource the drawable was inflated from. A non-JSON answer
        // must fall back to the default entry icon.
        assertEquals(R.drawable.icon_entry, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unreachableServerShowsDefaultIconThatOpensThePartnerPage() throws Exception {
        NetworkClient.getInstance().setClient(closedPortClient());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(home);
        // Hosts the icon in a FloatingMagnetView that is shown through FloatingViewManager and
        // attached to the activity's content view.
        FloatingMagnetView floating = new FloatingMagnetView(home);
        floating.addView(icon);
        FloatingViewManager.getInstance().setFloatingView(floating).show().attachToActivity(home);
        assertSame(home.findViewById(android.R.id.content), floating.getParent());

        EntryLoader.load(home, icon, "");
        // With a real socket the failure arrives on an OkHttp thread. The loop therefore idles the
        // main looper every 20 ms until a drawable appears or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (icon.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(home.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.drawable.icon_entry, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Clicking the default icon must start PartnerWebActivity. Its url extra is checked only
        // by prefix and suffix, leaving the middle of the query unchecked.
        icon.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PartnerWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://saas.hixiaoman.com/activity/index?appKey=YOUR_APP_KEY&placeId=8687&"));
        assertTrue(url, url.endsWith("&adSources=1,2,3"));
    }
}
