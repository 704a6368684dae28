/*
 * Loads news feed data for a batch of scenario requests on a background thread and gathers every
 * result into one FeedUpdater. doInBackground picks a loader by each request's runtime type.
 * Indexed and labeled requests are read from NewsContentStore and wrapped in a FeedMerger.
 * Session, simple, chained and content requests first check connectivity, then build a
 * NewsResponse through EntryFactory and return it in a FeedRequest, and the session and content
 * loaders may also write it back to the store. Results are applied to the shared updater in input
 * order, and the updater gets the batch's total elapsed milliseconds before it is returned.
 */
package com.special.news.feed2;

import com.cm.content.onews.util.DebugLog;
import com.special.concurrent.task.BackgroundTask;
import com.special.news.StringDecoder;
import com.special.news.connection.ApplicationHolder;
import com.special.news.entry.EntryFactory;
import com.special.news.feed.FeedData;
import com.special.news.feed.FeedMerger;
import com.special.news.feed.FeedRequest;
import com.special.news.feed.FeedUpdater;
import com.special.news.feed.ScenarioFeed;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsResponse;
import com.special.news.storage.NewsContentStore;
import com.special.news.network.NetworkUtils;

import java.util.List;

/**
 * Takes ScenarioFeed requests as input and returns a FeedUpdater holding one applied result per
 * request. Every loader except buildItem is static, so the loaders read no instance fields.
 */
public class NewsLoadTask extends BackgroundTask<ScenarioFeed, Integer, FeedUpdater> {

    @Deprecated
    String tag = StringDecoder.decode("");
    String cacheKey = null;
    String query = null;
    String path = null;

    @Override
    protected FeedUpdater doInBackground(final ScenarioFeed... params) {
        FeedData item;

        FeedUpdater updater = new FeedUpdater();
        long startTime = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + startTime);
        }

        for (ScenarioFeed p : params) {
            // Reset on every pass so that an unmatched request is applied with null rather than
            // with the previous request's result.
            item = null;
            if (p instanceof IndexedRequest) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                item = buildItem((IndexedRequest) p);
            } else if (p instanceof SessionRequest && !(p instanceof ChainedRequest)) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                item = loadFromRequest((SessionRequest) p);
                logElapsed(System.currentTimeMillis() - startTime);
                // The timestamp counts from the start of the whole batch, not from the start of
                // this request. For example, a second request that finishes 350 ms after the batch
                // began is stamped 350, even if it took only 100 ms itself.
                item.setTimestamp(System.currentTimeMillis() - startTime);
            } else if (p instanceof SimpleRequest) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                item = loadFromItem((SimpleRequest) p);
                logElapsed(System.currentTimeMillis() - startTime);
                item.setTimestamp(System.currentTimeMillis() - startTime);
            } else if (p instanceof LabeledRequest) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                item = loadFromFeed((LabeledRequest) p);
            } else if (p instanceof ContentRequest) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                item = loadFromContent((ContentRequest) p);
            } else if (p instanceof ChainedRequest) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                item = loadFromEntry((ChainedRequest) p);
            }
            // apply runs once per request, in the order the params were given, and can receive a
            // null item (see the unmatched case above).
            updater.apply(p, item);
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode("") + updater.getItems().size() + StringDecoder.decode("") + updater.size());
            }

            logItem(p, item);
        }

        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }

        // Total batch time, taken after all requests have been applied. It can therefore be no
        // smaller than any per-item timestamp set in the loop.
        updater.setTimestamp(System.currentTimeMillis() - startTime);

        onPostExecute(updater);
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }

        return updater;
    }

    /**
     * Only writes debug output when logging is enabled. Nothing is done with the result here.
     */
    protected void onPostExecute(FeedUpdater result) {
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode(""));
        }

        if (DebugLog.enabled) {
            DebugLog.log("");
        }
    }

    /**
     * Called after each request is applied. It only logs when debug logging is enabled.
     */
    protected void logItem(ScenarioFeed p, FeedData item) {
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode(""));
        }
    }

    /**
     * Works only from the local store and never touches the network. The requested page
     * (pageStart, pageSize) is merged with the scenario's full stored list. The merged flag is
     * then set from the expiry of the scenario's stored record. If no record is found, the flag is
     * left as FeedMerger.merge produced it.
     */
    public FeedMerger buildItem(final IndexedRequest request) {
        // Stays 0 when debug logging is off; it is read only by the log output.
        long startTime = 0;
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode(""));
            DebugLog.logWithLevel("" + request, 2);
            startTime = System.currentTimeMillis();
        }
        FeedMerger merger = FeedMerger.merge(NewsContentStore.getInstance().getItemsPage(request.getScenario(), request.pageStart, request.getPageSize()), NewsContentStore.getInstance().getItems(request.getScenario()));
        merger.setScenario(request.getScenario());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + merger, 2);
        }
        NewsItem item = NewsContentStore.getInstance().findScenario(request.getScenario());
        if (item != null) {
            merger.setMerged(item.isExpired());
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }
        return merger;
    }

    /**
     * Serves a session request in up to three stages. Verbose requests try the stored page first.
     * Offline requests return early. Otherwise a fresh response is fetched through
     * createRequestEntry, optionally saved with positions, and attached to the item along with its
     * meta value.
     */
    public static FeedRequest loadFromRequest(final SessionRequest request) {
        long startTime = 0;
        if (DebugLog.enabled) {
            startTime = System.currentTimeMillis();
        }
        FeedRequest item = new FeedRequest();
        item.setScenario(request.getScenario());

        if (request.isVerbose()) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
            if (DebugLog.enabled) {
                DebugLog.logWithLevel("" + request, 2);
            }
            // For a verbose request, a non-empty stored page is returned straight away without any
            // network check. An empty page falls through to the network path below.
            List storedItems = NewsContentStore.getInstance().getItemsPage(request.getScenario(), request.pageStart, request.pageSize);
            if (!storedItems.isEmpty()) {
                item.setItems(storedItems);
                if (DebugLog.enabled) {
                    DebugLog.logWithLevel(StringDecoder.decode("") + storedItems.size(), 2);
                }
                if (DebugLog.enabled) {
                    DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
                }
                return item;
            } else if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
        }

        boolean networkConnected = NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + networkConnected);
        }
        if (!networkConnected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
            // The returned FeedRequest is a new object, so the scenario set on item above is not
            // carried into this offline result.
            return new FeedRequest().markReady();
        }

        NewsItem existingEntry = NewsContentStore.getInstance().findScenario(request.getScenario());
        // This applies only to record requests whose scenario already has an unexpired stored
        // entry. If the session has not started, the load ends with a failed FeedRequest.
        // Otherwise startSession is called and loading continues.
        if (request.isRecord() && existingEntry != null && !existingEntry.isExpired()) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
            if (!request.isStarted()) {
                return new FeedRequest().markFailed();
            } else {
                request.startSession();
            }
        }
        // Any existing entry, expired or not, supplies its source as the request title before the
        // response is created.
        if (existingEntry != null) {
            request.setTitle(existingEntry.getSource());
        }

        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + request, 2);
        }

        NewsResponse data = createRequestEntry(request);
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }
        // Non-record requests get this meta tag on the response. finishSession then runs right
        // after it, still before the save below.
        if (!request.isRecord()) {
            data.getMeta().setTag(StringDecoder.decode(""));
        }
        if (!request.isRecord()) {
            request.finishSession();
        }

        if (request.enabled) {
            // A save failure is caught and only its stack trace is logged. The response is still
            // set on the item and returned.
            try {
                if (request.isAsync()) {
                    NewsContentStore.getInstance().saveWithPositions(data, request);
                    if (DebugLog.enabled) {
                        DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
                    }
                } else {
                    NewsContentStore.getInstance().saveWithPositions(data, request);
                    if (DebugLog.enabled) {
                        DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
                    }
                }
            } catch (Exception e) {
                DebugLog.logStackTrace(e.getStackTrace());
            }
        }
        item.setResult(data);
        // Copies the meta value out of the response onto the item, next to the full response set
        // above.
        item.metaValue = data.getMeta().getValue();

        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + item, 2);
        }

        return item;
    }

    /**
     * Needs a network connection; when offline it returns a new FeedRequest marked ready and
     * without a scenario. When online, the response from createItemEntry becomes the item's
     * result, and its meta becomes the cache. Nothing is written to the store here.
     */
    public static FeedRequest loadFromItem(final SimpleRequest request) {
        long startTime = 0;
        if (DebugLog.enabled) {
            startTime = System.currentTimeMillis();
        }
        FeedRequest itemReq = new FeedRequest();
        itemReq.setScenario(request.getScenario());

        boolean networkConnected = NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + networkConnected);
        }
        if (!networkConnected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
            return new FeedRequest().markReady();
        }

        NewsResponse data = createItemEntry(request);
        itemReq.setResult(data);
        itemReq.setCache(data.getMeta());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + itemReq, 2);
        }

        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }

        return itemReq;
    }

    /**
     * Follows the same offline handling and result and cache steps as loadFromItem. The difference
     * is that the response comes from createFromEntry, which always passes true as its third
     * argument.
     */
    public static FeedRequest loadFromEntry(final ChainedRequest request) {
        long startTime = 0;
        if (DebugLog.enabled) {
            startTime = System.currentTimeMillis();
        }
        FeedRequest itemReq = new FeedRequest();
        itemReq.setScenario(request.getScenario());

        boolean networkConnected = NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + networkConnected);
        }
        if (!networkConnected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
            return new FeedRequest().markReady();
        }

        NewsResponse data = createFromEntry(request);
        itemReq.setResult(data);
        itemReq.setCache(data.getMeta());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + itemReq, 2);
        }

        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }

        return itemReq;
    }

    /**
     * Builds the request query before fetching. It uses the recommend JSON of the first stored
     * article in the request body's category. If that category has no stored articles, or the
     * lookup returns null, it uses a decoded constant instead.
     */
    public static FeedRequest loadFromContent(final ContentRequest request) {
        long startTime = 0;
        if (DebugLog.enabled) {
            startTime = System.currentTimeMillis();
        }
        FeedRequest item = new FeedRequest();
        item.setScenario(request.getScenario());

        // check network connected
        boolean networkConnected = NetworkUtils.isNetworkConnected(ApplicationHolder.Instance.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + networkConnected);
        }
        if (!networkConnected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode(""));
            }
            return new FeedRequest().markReady();
        }

        List<NewsArticle> contentEntryNewsItems = NewsContentStore.getInstance().getItemsByCategory(request.getScenario(), request.getBody());
        if (contentEntryNewsItems != null && !contentEntryNewsItems.isEmpty()) {
            request.setQuery(contentEntryNewsItems.get(0).getRecommendJson());
        } else {
            request.setQuery(StringDecoder.decode(""));
        }

        NewsResponse data = createContentEntry(request);
        // put result
        if (request.ready) {
            if (request.isRefresh()) {
                NewsContentStore.getInstance().replaceListAsync(data, request.getBody());
            } else {
                NewsContentStore.getInstance().replaceList(data, request.getBody());
            }
        }

        item.setResult(data);
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + item, 2);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }

        return item;
    }

    /**
     * Reads only the stored items for the request's label category and involves no network. null
     * is passed as merge's second list, unlike buildItem, which passes the scenario's full list.
     */
    public static FeedMerger loadFromFeed(final LabeledRequest request) {
        long startTime = 0;
        if (DebugLog.enabled) {
            startTime = System.currentTimeMillis();
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode(""));
        }
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + request, 2);
        }
        FeedMerger item = FeedMerger.merge(NewsContentStore.getInstance().getItemsByCategory(request.getScenario(), request.getLabel()), null);
        item.setScenario(request.getScenario());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + item, 2);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        }
        return item;
    }

    /**
     * Passes the scenario and params only, in the same way as createItemEntry.
     */
    private static NewsResponse createContentEntry(final ContentRequest request) {
        return EntryFactory.getInstance().create(request.getScenario(), request.getParams());
    }

    /**
     * Forwards the request's isFinished value as the factory's third argument. In loadFromRequest
     * this is called after any startSession and before finishSession.
     */
    public static NewsResponse createRequestEntry(final SessionRequest request) {
        return EntryFactory.getInstance().create(request.getScenario(), request.getParams(), request.isFinished());
    }

    public static NewsResponse createItemEntry(final SimpleRequest request) {
        return EntryFactory.getInstance().create(request.getScenario(), request.getParams());
    }

    /**
     * Always passes true as the third argument, whatever the request's own state.
     */
    public static NewsResponse createFromEntry(final ChainedRequest request) {
        return EntryFactory.getInstance().create(request.getScenario(), request.getParams(), true);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private void logElapsed(long time) {
    }

}
