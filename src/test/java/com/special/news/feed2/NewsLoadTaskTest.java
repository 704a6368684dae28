package com.special.news.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.special.news.feed.FeedState;
import com.special.news.feed.FeedUpdater;
import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;
import com.special.news.network.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsLoadTaskTest {
    private final ONewsScenario scenario = ONewsScenario.ofType((byte) 1);

    /** A local page request runs in the background and hands its (empty) result on once, from there. */
    @Test
    public void executeDeliversLocalPageOnce() throws Exception {
        final List<FeedUpdater> delivered = new CopyOnWriteArrayList<>();
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        NewsLoadTask task = new NewsLoadTask() {
            @Override
            protected void onPostExecute(FeedUpdater result) {
                delivered.add(result);
                threads.add(Thread.currentThread());
            }
        };
        task.execute(new IndexedRequest(scenario).setPageSize(0), new LabeledRequest());
        for (int i = 0; i < 100 && delivered.isEmpty(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertTrue(delivered.get(0).getItems().isEmpty());
    }

    private static void assertStopsAtNetworkCheck(Runnable load, String loader) {
        try {
            load.run();
            fail("network check passed");
        } catch (NullPointerException e) {
            // the connectivity service name is hidden (""): getSystemService gives null
            assertEquals(NetworkUtils.class.getName(), e.getStackTrace()[0].getClassName());
            boolean seen = false;
            for (StackTraceElement element : e.getStackTrace()) {
                seen |= element.getMethodName().equals(loader);
            }
            assertTrue(loader, seen);
        }
    }

    /** Network loads build their request (hidden base URL and keys give "") and stop at the network check. */
    @Test
    public void networkLoadsStopAtHiddenServiceName() {
        final SessionRequest session = new SessionRequest(scenario).startSession();
        assertEquals("", session.getParams().build());
        final SimpleRequest simple = new SimpleRequest(scenario).configure("t", (byte) 1);
        assertStopsAtNetworkCheck(new Runnable() {
            public void run() {
                new NewsLoadTask().doInBackground(session);
            }
        }, "loadFromRequest");
        assertStopsAtNetworkCheck(new Runnable() {
            public void run() {
                new NewsLoadTask().doInBackground(simple);
            }
        }, "loadFromItem");
    }

    /** ChainedRequest is a SessionRequest: its own branch must be taken. */
    @Test
    public void chainedRequestTakesItsOwnBranch() {
        assertStopsAtNetworkCheck(new Runnable() {
            public void run() {
                new NewsLoadTask().doInBackground(new ChainedRequest());
            }
        }, "loadFromEntry");
    }

    /** FeedLoadTask: a keyword feed fetches at once; a plain feed reads its local list first. */
    @Test
    public void feedLoadTaskStopsAtNetworkCheck() {
        final FeedState ready = new FeedState(scenario).markReady();
        assertStopsAtNetworkCheck(new Runnable() {
            public void run() {
                new FeedLoadTask().loadFeeds(ready);
            }
        }, "fetchByKeyword");
        final FeedState plain = new FeedState(scenario);
        plain.addMessages(Collections.singletonList(new NewsArticle().setTitle("m")));
        assertStopsAtNetworkCheck(new Runnable() {
            public void run() {
                new FeedLoadTask().loadFeeds(plain);
            }
        }, "fetchFeed");
        // a plain feed with no messages has no local list to read: it goes on to fetch
        assertStopsAtNetworkCheck(new Runnable() {
            public void run() {
                new FeedLoadTask().loadFeeds(new FeedState(scenario));
            }
        }, "fetchFeed");
    }
}
