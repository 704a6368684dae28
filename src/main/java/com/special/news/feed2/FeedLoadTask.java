/*
 * Loads news feeds off the main thread. loadFeeds walks the FeedStates in order and picks a fetch
 * path for each: keyword fetch when ready, local read plus network when loading, and otherwise the
 * local store first with a network fallback. Each path yields a FeedRequest, which is appended to
 * one shared FeedUpdater and passed to onFeedLoaded. After the loop, onAllLoaded receives the
 * updater. The network paths return an empty ready request when offline and build a NewsResponse
 * through EntryFactory; some of them also write it to NewsContentStore and post it through
 * EventPoster.
 */
package com.special.news.feed2;

import static com.special.news.StringDecoder.decode;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.connection.ApplicationHolder;
import com.special.news.entry.EntryFactory;
import com.special.news.events.EventPoster;
import com.special.news.feed.FeedRequest;
import com.special.news.feed.FeedState;
import com.special.news.feed.FeedUpdater;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsResponse;
import com.special.news.network.NetworkUtils;
import com.special.news.storage.NewsContentStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 异步加载Feed数据
 */
public class FeedLoadTask extends AsyncTask {

    public FeedLoadTask() {
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("") + hashCode() + decode(""));
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on AsyncTask's worker thread. The cast needs the params array itself to be a
        // FeedState[]. loadFeeds returns null, so onPostExecute receives null.
        return loadFeeds((FeedState[]) params);
    }

    /**
     * States are handled one after another on the same thread, so one slow network fetch delays
     * every later feed.
     */
    protected FeedRequest loadFeeds(FeedState... params) {
        long stamp = System.currentTimeMillis();
        FeedUpdater updater = new FeedUpdater();

        for (FeedState feed : params) {
            FeedRequest result;
            // isReady is checked before isLoading, so a state reporting both takes the keyword
            // path.
            if (feed.isReady()) {
                result = fetchByKeyword(feed);
                updater.append(result);
                onFeedLoaded(result);
            } else if (feed.isLoading()) {
                result = fetchAndCache(feed);
                updater.append(result);
                onFeedLoaded(result);
            } else {
                if (DebugLog.enabled) {
                    Log.v(decode(""), decode("") + hashCode()
                        + decode(""));
                }
                // Only the first message is used as the store argument. With no messages the list
                // is empty, and the feed falls through to fetchFeed.
                List<NewsArticle> articles = feed.getMessages().isEmpty() ? new ArrayList<NewsArticle>()
                        : NewsContentStore.getInstance().getItemsByArg(feed.getScenario(), feed.getMessages().get(0));
                if(DebugLog.enabled) {
                    Log.v(decode(""), decode("") + hashCode()
                        + decode(""));
                }
                //本地数据可以用
                if (articles.size() > 0 && !TextUtils.isEmpty(articles.get(0).getDetailJson())) {
                    NewsResponse baseEntry = new NewsResponse();
                    // Responses built from stored articles get a meta count of 0.
                    baseEntry.getMeta().setCount(0);
                    baseEntry.setItems(articles);
                    result = new FeedRequest();
                    result.setScenario(feed.getScenario());
                    result.setResult(baseEntry);
                    updater.append(result);
                    onFeedLoaded(result);
                } else {
                    result = fetchFeed(feed);
                    updater.append(result);
                    onFeedLoaded(result);
                }
            }
        }
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("") + hashCode()
                + decode("") + (System.currentTimeMillis() - stamp)
                + decode(""));
            Log.v(decode(""), decode("") + hashCode()
                + decode(""));
        }
        // onAllLoaded runs before the elapsed time is stored, so the updater it receives has no
        // timestamp from this run yet.
        onAllLoaded(updater);
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("") + hashCode()
                + decode("")
                + (System.currentTimeMillis() - stamp)
                + decode(""));
        }
        // Elapsed time covers every fetch plus the onAllLoaded hook. For example, a start at 1000
        // ms and an end at 1450 ms records 450.
        updater.setTimestamp(System.currentTimeMillis() - stamp);
        return null;
    }

    public FeedRequest fetchFeed(FeedState state) {
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("") + hashCode()
                + decode(""));
        }
        // When offline, the request is marked ready and carries no result, and nothing is stored
        // or posted.
        if (!NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext())) {
            return new FeedRequest().markReady();
        }
        long stamp = System.currentTimeMillis();
        NewsResponse result = null;

        List<String> messages = state.getMessages();
        if (messages != null && !messages.isEmpty()) {
            result = EntryFactory.getInstance().createEntry(state, false);
            // Cached states are written with updateListAsync. Other states are written
            // synchronously with updateList before the items event is posted.
            if (state.isCached()) {
                NewsContentStore.getInstance().updateListAsync(result);
            } else {
                NewsContentStore.getInstance().updateList(result);
            }
            EventPoster.postScenarioItems(state.getScenario(), result.getItems());
        }
        if (DebugLog.enabled) DebugLog.print(result != null ? result.toString() : "");

        // When messages are null or empty, the request is still returned, holding a null result.
        FeedRequest request = new FeedRequest();
        request.setResult(result);
        recordDuration(System.currentTimeMillis() - stamp);
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("")
                + hashCode() + decode(""));
        }
        return request;
    }

    private FeedRequest fetchByKeyword(FeedState state) {
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("")
                + hashCode() + decode(""));
        }
        if (!NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext())) {
            return new FeedRequest().markReady();
        }
        long stamp = System.currentTimeMillis();
        NewsResponse result = null;

        List<String> messages = state.getMessages();
        if (messages != null && !messages.isEmpty()) {
            // All messages are joined into one string for a single lookup. Unlike fetchFeed,
            // nothing is stored or posted here.
            result = EntryFactory.getInstance().createEntryFromMessages(TextUtils.join(decode(""), messages), state.getScenario());
        }
        if (DebugLog.enabled) DebugLog.print(result != null ? result.toString() : "");

        FeedRequest request = new FeedRequest();
        request.setResult(result);
        recordDuration(System.currentTimeMillis() - stamp);
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("")
                + hashCode() + decode(""));
        }
        return request;
    }

    /**
     * 先读取本地数据，再重新加载；
     * 未完成时将加载到的数据缓存本地并通知刷新
     */
    public FeedRequest fetchAndCache(FeedState state) {
        if (DebugLog.enabled) {
            Log.v(decode(""), decode("") + hashCode()
                + decode(""));
        }
        if (!NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext())) {
            return new FeedRequest().markReady();
        }
        long stamp = System.currentTimeMillis();

        //加载本地数据
        List<NewsArticle> articles = NewsContentStore.getInstance().getItemsFromId(state.getScenario(), state.getCount());

        // Stored articles are put on the state before the network call, so the state holds local
        // items even when messages are empty or the entry is never persisted.
        state.setItems(articles);

        NewsResponse entry = null;
        List<String> messages = state.getMessages();
        if (messages != null && !messages.isEmpty()) {
            entry = EntryFactory.getInstance().createEntryFromMessages(TextUtils.join(decode(""), messages), state.getScenario());

            // Only a state that is not yet done persists, broadcasts and logs the new entry; a
            // done state just gets the entry returned in the request.
            if (!state.isDone()) {
                //本地缓存新数据
                NewsContentStore.getInstance().updateList(entry);

                //通知刷新
                EventPoster.postScenarioItems(state.getScenario(), entry.getItems());

                postItems(entry);
            }

        }

        if (DebugLog.enabled) DebugLog.print(entry != null ? entry.toString() : "");

        FeedRequest request = new FeedRequest();
        request.setResult(entry);

        recordDuration(System.currentTimeMillis() - stamp);

        if (DebugLog.enabled) {
            Log.v(decode(""), decode("")
                + hashCode() + decode(""));
        }
        return request;
    }

    /**
     * Hook called after each feed's request is appended to the updater. The default only prints it
     * when DebugLog is enabled.
     */
    protected void onFeedLoaded(FeedRequest result) {
        if (DebugLog.enabled) DebugLog.print(decode("") + result);
    }

    /**
     * Hook called once after all states are processed, with the updater holding every appended
     * request.
     */
    protected void onAllLoaded(FeedUpdater master) {
        if (DebugLog.enabled) DebugLog.print(decode(""));
    }

    private void recordDuration(long duration) {

    }


    /**
     * A null response or an empty item list returns without doing anything.
     */
    private void postItems(NewsResponse info) {
        if (info == null) {
            return ;
        }
        List<NewsArticle> articles = info.getItems();
        if (articles == null || articles.isEmpty()) {
            return ;
        }
        for (NewsArticle article : articles) {
            postArticle(article.getImages(), article.getRatingsJson(),
                article.getCommentUrl(), article.getSource());
        }

    }

    private void postArticle(String images, String ratings, String commentUrl, String sceneTag) {


        // Each field is handled on its own, so a JSON error in images does not stop ratings from
        // being read.
        if(!TextUtils.isEmpty(commentUrl)) {
            logPair(commentUrl, sceneTag);
        }

        if(!TextUtils.isEmpty(images)) {
            try {
                // Only the first element of the images array is passed on, while ratings pass
                // every element. Parsing runs even when DebugLog is off, although logPair then
                // outputs nothing.
                JSONArray array = new JSONArray(images);
                if (array.length() > 0) {
                    logPair(array.get(0).toString(), sceneTag);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(ratings)) {
            try {
                JSONArray array = new JSONArray(ratings);
                for (int index = 0; index < array.length(); ++index) {
                    logPair(array.get(index).toString(), sceneTag);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no ratings, only the scene tag is printed.
            if (DebugLog.enabled)
                DebugLog.printfFormatted(String.format(decode(""), sceneTag));
        }
    }

    /**
     * Prints the scene and URL only when DebugLog is enabled; otherwise it does nothing.
     */
    private void logPair(String url, String scene) {
        if (DebugLog.enabled)
            DebugLog.printfFormatted(String.format(decode(""), scene, url));
    }
}
