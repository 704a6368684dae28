/*
 * Static helpers that each build one event type and post it on the shared EventBus. All of them
 * queue the event at once except postItem and postTick, which use postDelayed with shortDelay and
 * longDelay. Each one calls EventBus.post or postDelayed directly rather than BaseEvent.post, so
 * these events keep a startTime of 0.
 */
package com.special.news.events;

import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;

import java.util.List;

public class EventPoster {
    /**
     * Both delays are in milliseconds: 200 for postItem and 500 for postTick.
     */
    private static long shortDelay = 200;
    private static long longDelay = 500;

    public static void postPosition(int number){
        EventBus.getInstance().post(new PositionEvent(number));
    }

    public static void postRange(int from, int to){
        EventBus.getInstance().post(new RangeEvent(from, to));
    }

    /**
     * The list is stored as given, so any later change the caller makes to it is seen by
     * listeners. ScenarioItemsEvent.toString reads both scenario and items.size().
     */
    public static void postScenarioItems(ONewsScenario scenario, List<NewsArticle> items){
        EventBus.getInstance().post(new ScenarioItemsEvent(scenario, items));
    }

    public static void postAmount(int number){
        EventBus.getInstance().post(new AmountEvent(number));
    }

    public static void postMessage(String text){
        EventBus.getInstance().post(new MessageEvent(text));
    }

    public static void postLevel(int level){
        EventBus.getInstance().post(new LevelEvent(level));
    }

    public static void postSignal(){
        EventBus.getInstance().post(new SignalEvent());
    }

    public static void postFlag(boolean flag){
        EventBus.getInstance().post(new FlagEvent(flag));
    }

    public static void postItem(NewsArticle item){
        EventBus.getInstance().postDelayed(new DelayedItemEvent(item), shortDelay);
    }

    public static void postTick(){
        EventBus.getInstance().postDelayed(new TickEvent(), longDelay);
    }

    public static void postNameCount(String name, int number){
        EventBus.getInstance().post(new NamedCountEvent(name, number));
    }

    public static void postTitle(String text){
        EventBus.getInstance().post(new TitleEvent(text));
    }
}
