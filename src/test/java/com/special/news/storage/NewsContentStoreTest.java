/*
 * Exercises the NewsContentStore singleton against Robolectric's ShadowContentResolver, which
 * records each insert, update and delete instead of running it. Saving with positions writes on a
 * background thread reached through DefaultPriorityThread. drainStoreThread waits on a posted
 * marker runnable, so earlier writes are expected to be recorded once it runs. updateList,
 * markAsRead and markAsViewed are checked right after their calls, without draining. The tests
 * check four things: the recorded statements and their URIs, the position numbers written into the
 * items, that a failed response is not stored, and that the default and secondary scenarios get no
 * marks.
 */
package com.special.news.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.special.news.feed2.IndexedRequest;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.network.DefaultPriorityThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsContentStoreTest {
    /**
     * Type 2 is a scenario whose marks are written, unlike the default and secondary scenarios
     * used in the last test.
     */
    private final ONewsScenario scenario = ONewsScenario.ofType((byte) 2);
    private ShadowContentResolver resolver;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The store goes through the application's content resolver, so its statements are
        // recorded by this shadow.
        resolver = shadowOf(app.getContentResolver());
    }

    /**
     * handlePayload on this body gives a success meta tagged with the test's scenario; the items
     * are set after parsing because parsing leaves the list empty.
     */
    private NewsResponse successResponse(NewsArticle... items) {
        NewsResponse response = new NewsResponse();
        response.setScenario(scenario);
        response.handlePayload("{\"\":0}");
        response.setItems(Arrays.asList(items));
        return response;
    }

    /**
     * Posts a no-op and waits for it to run; writes posted earlier to the same thread are expected
     * to have run by then.
     */
    private static void drainStoreThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        DefaultPriorityThread.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Bounded so a stalled store thread fails the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Save, update, read and mark a list as the loaders and screens do. The store's URIs carry
     * the hidden scheme (""), so no call reaches the provider: reads give nothing.
     */
    @Test
    public void storeWritesGoToSchemelessUrisAndReadsGiveNothing() throws Exception {
        NewsArticle a = new NewsArticle().setTitle("a");
        NewsArticle b = new NewsArticle().setTitle("b");
        NewsContentStore store = NewsContentStore.getInstance();

        // The return value is 0 even for two saved items, and the insert only shows up after the
        // drain, because the writes run later on the store thread.
        assertEquals(0, store.saveWithPositions(successResponse(a, b), new IndexedRequest(scenario)));
        drainStoreThread();
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        // Both items go in one bulk insert, not one insert for each item.
        assertEquals(2, inserts.get(0).getBulkContentValues().length);
        // The store's URIs carry an empty scheme.
        assertEquals("", inserts.get(0).getUri().getScheme());
        // meta row update, then the two clears of an ungrouped list
        assertEquals(1, resolver.getUpdateStatements().size());
        assertEquals(2, resolver.getDeleteStatements().size());

        // No drain follows these three calls, yet their updates are counted at once, so they write
        // on the calling thread.
        store.updateList(successResponse(a));
        store.markAsRead(scenario, Collections.singletonList("u1"));
        store.markAsViewed(scenario, Collections.singletonList("u2"));
        List<ShadowContentResolver.UpdateStatement> updates = resolver.getUpdateStatements();
        // One update from the save, then one each from updateList, markAsRead and markAsViewed,
        // recorded in that order.
        assertEquals(4, updates.size());
        // updateList selects the stored row by the item's title, here "a".
        assertEquals("a", updates.get(1).getSelectionArgs()[0]);
        assertEquals("u1", updates.get(2).getSelectionArgs()[0]);
        assertEquals("u2", updates.get(3).getSelectionArgs()[0]);
        Uri uri = updates.get(3).getUri();
        assertEquals("", uri.getScheme());
        // The authority is the application's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), uri.getAuthority());

        assertTrue(store.getItems(scenario).isEmpty());
        // With no provider answering, a read gives an empty list and a meta that is not a success.
        assertFalse(store.findScenario(scenario).isSuccess());
    }

    /** An active feed numbers new items below the stored ones, an inactive one above. */
    @Test
    public void positionsFollowTheFeedDirection() {
        // Positions are written into each item's view count, so fresh articles show the numbers
        // the store gives.
        NewsArticle a = new NewsArticle();
        NewsArticle b = new NewsArticle();
        IndexedRequest feed = new IndexedRequest(scenario);
        feed.setActive(true);
        NewsContentStore.getInstance().saveWithPositions(successResponse(a, b), feed);
        // For an active feed, n new items are numbered from -n up to -1: with two items, a gets -2
        // and b gets -1.
        assertEquals(-2, a.getViewCount());
        assertEquals(-1, b.getViewCount());

        // The same request and articles are reused, so the new numbers overwrite the old ones.
        feed.setActive(false);
        NewsContentStore.getInstance().saveWithPositions(successResponse(a, b), feed);
        // For an inactive feed the numbers count up from 1: a gets 1 and b gets 2.
        assertEquals(1, a.getViewCount());
        assertEquals(2, b.getViewCount());
    }

    /** Failed responses are not stored; type 3 and 5 scenarios are never marked. */
    @Test
    public void failedResponsesAndLocalScenariosAreLeftAlone() throws InterruptedException {
        // Draining first lets queued writes from earlier tests land before the baseline is taken.
        drainStoreThread(); // background writes of earlier tests land first
        int inserts = resolver.getInsertStatements().size();
        // No payload is parsed, so the meta is not a success and neither save nor updateList
        // stores the item.
        NewsResponse failed = new NewsResponse();
        failed.setItems(Collections.singletonList(new NewsArticle()));
        assertEquals(0, NewsContentStore.getInstance().saveWithPositions(failed, new IndexedRequest(scenario)));
        assertEquals(0, NewsContentStore.getInstance().updateList(failed));
        NewsContentStore.getInstance().markAsRead(ONewsScenario.getDefault(), Collections.singletonList("u"));
        // The default and secondary scenarios get no read or viewed marks.
        NewsContentStore.getInstance().markAsViewed(ONewsScenario.ofSecondaryType((byte) 1), Collections.singletonList("u"));
        drainStoreThread();
        // (background writes of earlier tests may still land: only this test's keys count)
        for (ShadowContentResolver.UpdateStatement update : resolver.getUpdateStatements()) {
            // Only this test's key "u" is checked, so leftover updates from earlier tests cannot
            // fail it.
            assertFalse(Arrays.asList(update.getSelectionArgs()).contains("u"));
        }
        // An unchanged insert count shows that the failed save queued nothing.
        assertEquals(inserts, resolver.getInsertStatements().size());
    }
}
