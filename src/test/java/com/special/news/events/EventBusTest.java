/*
 * Checks delivery through the EventBus singleton and the accessors of the scenario events. The
 * first test adds one listener twice and posts through EventPoster. It then advances the
 * Robolectric main-looper clock by 250 ms and waits on a latch for two calls. Only calls made off
 * the test thread are recorded, so the two recorded events show off-thread delivery in the
 * asserted order. That order puts the scenario-items event first and a DelayedItemEvent second,
 * although postItem is called first. The second test checks that the events return what they were
 * built with and that their toString results are all empty.
 */
package com.special.news.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** Posted events reach each listener once, on the bus thread, the delayed one after the rest. */
    @Test
    public void postedEventsReachListenersOnTheBusThread() throws Exception {
        // Copy-on-write because the listener adds from the bus thread while the test thread reads.
        final List<BaseEvent> events = new CopyOnWriteArrayList<>();
        // One count for each of the two posts.
        final CountDownLatch arrived = new CountDownLatch(2);
        // Captured so the listener can tell calls on the bus thread from calls made on the test
        // thread.
        final Thread test = Thread.currentThread();
        BusListener listener = new BusListener() {
            @Override
            public void onEvent(BaseEvent event) {
                // A delivery made on the test thread is not recorded, so such a delivery would
                // make the size check fail.
                if (Thread.currentThread() != test) {
                    events.add(event);
                }
                // Counts down on every call, whatever the thread, so the await alone does not
                // prove which thread delivered.
                arrived.countDown();
            }
        };
        EventBus bus = EventBus.getInstance();
        bus.addListener(listener);
        // Adds the same listener a second time; the test still expects each event to be delivered
        // only once.
        bus.addListener(listener);
        try {
            ONewsScenario scenario = ONewsScenario.ofType((byte) 1);
            List<NewsArticle> items = Collections.singletonList(new NewsArticle());
            EventPoster.postItem(items.get(0));
            EventPoster.postScenarioItems(scenario, items);
            // the delayed event waits for the (test-driven) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // A five-second bound makes a lost event fail the test instead of hanging it.
            assertTrue(arrived.await(5, TimeUnit.SECONDS));
            assertEquals(2, events.size());
            // The cast fails with ClassCastException if any other event type arrives first.
            ScenarioItemsEvent first = (ScenarioItemsEvent) events.get(0);
            assertSame(scenario, first.getScenario());
            // assertSame requires the very list instance that was posted, not an equal copy.
            assertSame(items, first.getItems());
            assertTrue(events.get(1) instanceof DelayedItemEvent);
        } finally {
            // The bus is a shared singleton, so the listener is removed even when an assertion
            // fails.
            bus.removeListener(listener);
        }
    }

    /** Scenario events carry what they are built with and print (their format is hidden: ""). */
    @Test
    public void scenarioEventsCarryTheirScenario() {
        ONewsScenario scenario = ONewsScenario.ofType((byte) 1);
        NewsArticle item = new NewsArticle();
        ItemScenarioEvent itemEvent = new ItemScenarioEvent(scenario, item);
        NewsScenarioEvent newsEvent = new NewsScenarioEvent("n", scenario, "l");
        ScenarioTextEvent textEvent = new ScenarioTextEvent(scenario, "t");
        assertSame(item, itemEvent.getItem());
        assertSame(scenario, newsEvent.getScenario());
        assertEquals("t", textEvent.getText());
        // All three toString results must be empty for the concatenation to equal "".
        assertEquals("", itemEvent.toString() + newsEvent + textEvent);
    }
}
