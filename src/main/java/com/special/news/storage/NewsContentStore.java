/*
 * Stores and reads scenario metadata and article rows through the app's ContentResolver, using
 * ONewsProvider URIs and URIs built by each ONewsScenario. Writes follow one pattern: the
 * scenario's NewsItem row is updated first through updateItem, and article rows are cleared,
 * deleted or bulk-inserted only when that update did not fail. Several writers post their work to
 * DefaultPriorityThread and return at once, so the caller gets no result from the write. Most
 * entry points call ensureContext, which throws when ApplicationHolder has no context, and most
 * provider failures are caught and printed rather than thrown.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.cm.content.onews.util.DebugLog;
import com.special.news.connection.ApplicationHolder;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.feed.ScenarioFeed;
import com.special.news.network.AppEnv;
import com.special.news.network.DefaultPriorityThread;
import com.special.news.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class NewsContentStore {

    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance
     * publishes a fully constructed store.
     */
    private static volatile NewsContentStore instance;

    /**
     * Initialises ONewsProvider from the application context when its authority is still unset, so
     * that it is initialised before any of its URIs are used here.
     */
    private NewsContentStore() {
        if (TextUtils.isEmpty(ONewsProvider.authority)) {
            ONewsProvider.init(ApplicationHolder.Instance.getContext());
        }
    }

    public static NewsContentStore getInstance() {
        if (instance == null) {
            synchronized (NewsContentStore.class) {
                if (instance == null) {
                    instance = new NewsContentStore();
                }
            }
        }
        return instance;
    }

    /**
     * find row by scenario
     */
    public NewsItem findScenario(ONewsScenario scenario) {
        ensureContext();
        Cursor cursor = null;
        // Never returns null: a null scenario, a missing row or a query failure each yield a fresh
        // empty NewsItem. The selection argument is the scenario's formatted value.
        NewsItem item = new NewsItem();
        if (scenario == null) {
            return item;
        }
        try {
            cursor = ApplicationHolder.Instance.getContext().getContentResolver().query(ONewsProvider.itemUri, null,
                    StringDecoder.decode(""),
                    new String[]{scenario.getFormattedValue()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read.
                    item = item.fromCursor(cursor);
                    if (DebugLog.DEBUG)
                        DebugLog.debug(StringDecoder.decode("") + item.toString());
                }
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Writes the meta NewsItem over the row selected by its scenario's formatted value. It returns
     * the affected row count, which is 0 when no row matches, or -1 when the update throws;
     * callers treat only negative values as failure.
     */
    private long updateItem(NewsItem newsItem) {
        ensureContext();
        int affectRows = 0;
        try {
            affectRows = ApplicationHolder.Instance.getContext().getContentResolver().update(ONewsProvider.itemUri, newsItem.toContentValues(),
                    StringDecoder.decode(""),
                    new String[]{newsItem.getScenario().getFormattedValue()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
            affectRows = -1;
        }
        return affectRows;
    }

    /**
     * assign progressive positions
     *
     * @param response with item list
     * @return 0
     */
    public int saveWithPositions(NewsResponse response, ScenarioFeed feed) {
        ensureContext();
        // do NOT save un-success response
        if (!response.getMeta().isSuccess()) {
            return 0;
        }
        // calculate positions
        if (feed.isActive()) {
            // max position
            int maxPosition = getMaxPosition(response.getScenario());
            // Active feed: items are numbered below the value from getMaxPosition, the last one
            // ending one below it. With 10 and three items, the values are 7, 8, 9 in list order.
            int index = response.getItems().size();
            for (NewsArticle item : response.getItems()) {
                item.setViewCount(maxPosition - index);
                index--;
            }
        } else {
            // min position
            int minPosition = getMinPosition(response.getScenario());
            // Inactive feed: items continue upward from the first row's value from getMinPosition.
            // With 4 and three items, the values are 5, 6, 7.
            for (NewsArticle item : response.getItems()) {
                minPosition++;
                item.setViewCount(minPosition);
            }
        }
        // The 0 returned comes from insertList, which only schedules the write.
        return insertList(response, feed.isActive());
    }

    /**
     * Posts the whole write to DefaultPriorityThread and returns 0 immediately. On that thread the
     * meta row is updated first, and if the update returned -1 nothing is inserted. Otherwise an
     * ungrouped meta clears the scenario first, and orderedAsc picks the secondary or the tertiary
     * scenario URI for the bulk insert.
     */
    private int insertList(final NewsResponse response, final boolean orderedAsc) {
        DefaultPriorityThread.post(new Runnable() {
            @Override
            public void run() {
                long ret = updateItem(response.getMeta());
                if (DebugLog.DEBUG)
                    DebugLog.debug(StringDecoder.decode("") + ret);
                if (ret >= 0) {
                    if (response.getMeta().isUngrouped()) { // clear if ungrouped
                        if (DebugLog.DEBUG)
                            DebugLog.debug(StringDecoder.decode(""));
                        // Clearing before the insert makes the new list replace the stored rows
                        // instead of adding to them.
                        clearScenario(response.getScenario());
                    }
                    if (orderedAsc) {
                        ContentValues[] valuesArr = toContentValues(response);
                        // toContentValues gives null for a missing or empty list, so nothing is
                        // inserted in that case.
                        if (valuesArr != null && valuesArr.length > 0) {
                            try {
                                ApplicationHolder.Instance.getContext().getContentResolver().bulkInsert(
                                        response.getScenario().buildSecondaryUri(AppEnv.getAppContext()), valuesArr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ContentValues[] valuesArr = toContentValues(response);
                        if (valuesArr != null && valuesArr.length > 0) {
                            try {
                                ApplicationHolder.Instance.getContext().getContentResolver().bulkInsert(
                                        response.getScenario().buildTertiaryUri(AppEnv.getAppContext()), valuesArr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (DebugLog.DEBUG)
                    DebugLog.debug(StringDecoder.decode("")
                            + 0
                            + StringDecoder.decode("")
                            + 0
                            + " " + StringDecoder.decode(orderedAsc ? "" : ""));
            }
        });
        return 0;
    }

    /**
     * get items
     *
     * @param scenario scenario
     * @return items in scenario
     */
    public List<NewsArticle> getItems(ONewsScenario scenario) {
        // Every call uses the same decoded selection, the same single decoded argument and the
        // decoded order clause, with no limit.
        return queryItems(scenario, null, StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, null, null,
                StringDecoder.decode(""), null);
    }

    /**
     * get items
     *
     * @param scenario scenario
     * @param arg      fixed column param
     * @return items for param in scenario
     */
    public List<NewsArticle> getItemsByArg(ONewsScenario scenario, String arg) {
        return queryItems(scenario, null,
                StringDecoder.decode(""),
                new String[]{arg}, null, null, null, null);
    }

    /**
     * get items for page
     *
     * @param scenario    scenario
     * @param start       start
     * @param pageMaxSize page capacity
     * @return items
     */
    public List<NewsArticle> getItemsPage(ONewsScenario scenario, int start, int pageMaxSize) {
        DebugLog.debug(StringDecoder.decode("") + start);
        // start is concatenated into the selection text rather than passed as an argument. A
        // negative pageMaxSize means no limit.
        return queryItems(scenario, null,
                StringDecoder.decode("") + start,
                null, null, null, StringDecoder.decode(""), pageMaxSize >= 0 ? String.valueOf(pageMaxSize) : null);
    }

    /**
     * get items from id
     *
     * @param scenario scenario
     * @param start    start
     * @return items
     */
    public List<NewsArticle> getItemsFromId(ONewsScenario scenario, int start) {
        // Here start forms the limit clause after a decoded prefix, and the selection argument is
        // fixed.
        String limit = StringDecoder.decode("") + start;
        return queryItems(scenario, null,
                StringDecoder.decode(""),
                new String[]{""}, null, null,
                StringDecoder.decode(""), limit);
    }

    /**
     * get items by category
     *
     * @param scenario scenario
     * @param category category
     * @return items
     */
    public List<NewsArticle> getItemsByCategory(ONewsScenario scenario, String category) {
        return queryItems(scenario, null,
                StringDecoder.decode(""),
                new String[]{category}, null, null, StringDecoder.decode(""), null);
    }

    /**
     * Reads each cursor row into a new NewsArticle. On any exception, including a null cursor or
     * ensureContext failing, the rows read so far are returned, so the list is never null.
     */
    protected List<NewsArticle> queryItems(ONewsScenario scenario, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<NewsArticle> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryCursor(scenario, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new NewsArticle().loadFromCursor(cursor));
                cursor.moveToNext();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Group by, having, order by and limit travel inside the URI built by buildSearchUri, because
     * ContentResolver.query has no parameters for them. The sort argument is left null.
     */
    private Cursor queryCursor(final ONewsScenario scenario, final String selection, final String[] selectionArgs,
                               final String groupBy, final String having, final String orderBy, final String limit) {
        ensureContext();
        return ApplicationHolder.Instance.getContext().getContentResolver()
                .query(scenario.buildSearchUri(AppEnv.getAppContext(), groupBy, having, orderBy, limit), null,
                        selection, selectionArgs,
                        null);
    }

    /**
     * Runs updateList on DefaultPriorityThread and discards its result.
     */
    @WorkerThread
    public void updateListAsync(final NewsResponse response) {
        DefaultPriorityThread.post(new Runnable() {
            @Override
            public void run() {
                updateList(response);
            }
        });
    }

    /**
     * update content list of each item in the scenario
     *
     * @param response with item list
     */
    public int updateList(NewsResponse response) {
        ensureContext();
        // do NOT update un-success response
        if (!response.getMeta().isSuccess()) {
            return 0;
        }
        int updateCount = 0;
        try {
            // Each article gets one update matched by its title. Detail, logo and label are always
            // written, while the optional fields below are written only when non-empty, so an
            // empty value keeps what is already stored.
            for (NewsArticle item : response.getItems()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), item.getDetailJson());
                contentValues.put(StringDecoder.decode(""), item.getLogo());
                contentValues.put(StringDecoder.decode(""), item.getLabel());
                if (!TextUtils.isEmpty(item.getUpdateTime())) {
                    contentValues.put(StringDecoder.decode(""), item.getUpdateTime());
                }
                if (!TextUtils.isEmpty(item.getTag())) {
                    contentValues.put(StringDecoder.decode(""), item.getTag());
                }
                if (!TextUtils.isEmpty(item.getKeywords())) {
                    contentValues.put(StringDecoder.decode(""), item.getKeywords());
                }
                if (!TextUtils.isEmpty(item.getRatingsJson())) {
                    contentValues.put(StringDecoder.decode(""), item.getRatingsJson());
                }
                if (!TextUtils.isEmpty(item.getBanner())) {
                    contentValues.put(StringDecoder.decode(""), item.getBanner());
                }
                // A failure on any article stops the loop, and the method then returns -1.
                ApplicationHolder.Instance.getContext().getContentResolver().update(
                        response.getScenario().buildUri(AppEnv.getAppContext()),
                        contentValues, StringDecoder.decode(""),
                        new String[]{item.getTitle()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateCount = -1;
        }
        return updateCount;
    }

    public void replaceListAsync(final NewsResponse response, final String recommendJson) {
        // Runs replaceList on DefaultPriorityThread; nothing is reported back.
        DefaultPriorityThread.post(new Runnable() {
            @Override
            public void run() {
                replaceList(response, recommendJson);

            }
        });
    }

    public void replaceList(NewsResponse response, String recommendJson) {
        ensureContext();
        // Failed responses and null or empty item lists leave storage untouched.
        if (!response.getMeta().isSuccess() || response.getItems() == null || response.getItems().isEmpty()) {
            return;
        }
        // The group tag is the meta timestamp as text, so 12345 becomes "12345".
        final String group = String.valueOf(response.getMeta().getTimestamp());
        long ret = updateItem(response.getMeta());
        if (DebugLog.DEBUG)
            DebugLog.info(StringDecoder.decode("") + ret);
        if (ret < 0) {
            // update failed, ignore
        } else {
            // Rows are replaced only after the meta update succeeds: the rows matching
            // recommendJson are deleted, then the new items are inserted tagged with recommendJson
            // and the group.
            deleteItem(response.getScenario(), recommendJson);
            insertItems(response, recommendJson, group);
        }
    }

    public int deleteItem(ONewsScenario scenario, String recommendJson) {
        // Deletes the rows under the scenario's authority-first URI that the decoded selection
        // matches for recommendJson. It returns the provider's count, and nothing is caught here,
        // so exceptions reach the caller.
        return ApplicationHolder.Instance.getContext().getContentResolver().delete(scenario.buildAuthorityFirstUri(AppEnv.getAppContext()), StringDecoder.decode(""),
                new String[]{recommendJson});
    }

    public void insertItems(NewsResponse response, String recommendJson, String groupJson) {
        // new items
        for (NewsArticle item : response.getItems()) {
            // Tags every article in the response itself before conversion, so the response list
            // still carries recommendJson and the group afterwards.
            item.setRecommendJson(recommendJson)
                    .setGroup(groupJson);
        }
        ContentValues[] valuesArr = toContentValues(response);
        if (valuesArr != null && valuesArr.length > 0) {
            try {
                ApplicationHolder.Instance.getContext().getContentResolver()
                        .bulkInsert(response.getScenario().buildAuthorityFirstUri(AppEnv.getAppContext()), valuesArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mark items read
     *
     * @param scenario scenario
     * @param urls     item keys
     */
    public void markAsRead(ONewsScenario scenario, List<String> urls) {
        ensureContext();
        // Returns early when there are no urls, when the scenario is null, or when its category is
        // 3 or 5. Each url gets its own update setting a decoded column to 1, and the first
        // failure stops the rest.
        if (urls == null || urls.isEmpty() || scenario == null || 3 == scenario.getCategory()
                || 5 == scenario.getCategory()) {
            return;
        }
        try {
            for (String url : urls) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), 1);
                ApplicationHolder.Instance.getContext().getContentResolver().update(
                        scenario.buildUri(AppEnv.getAppContext()),
                        contentValues,
                        StringDecoder.decode(""),
                        new String[]{url});
            }
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
    }

    /**
     * mark items viewed
     *
     * @param scenario scenario
     * @param urls     item keys
     */
    public void markAsViewed(ONewsScenario scenario, List<String> urls) {
        ensureContext();
        // Follows the same pattern as markAsRead: an early return in the same cases, then one
        // update per url setting a decoded column to 1.
        if (urls == null || urls.isEmpty() || scenario == null || 3 == scenario.getCategory()
                || 5 == scenario.getCategory()) {
            return;
        }
        try {
            for (String url : urls) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), 1);
                ApplicationHolder.Instance.getContext().getContentResolver().update(
                        scenario.buildUri(AppEnv.getAppContext()),
                        contentValues,
                        StringDecoder.decode(""),
                        new String[]{url});
            }
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
    }


    /********************* private usages *********************/
    private int getMinPosition(ONewsScenario scenario) {
        // Queries all rows in the decoded order and takes the first row's view count. It returns 0
        // when the scenario has no rows or the query failed, and saveWithPositions counts upward
        // from this value.
        List<NewsArticle> items = queryItems(scenario, null, null, null, null, null,
                StringDecoder.decode(""), null);
        if (items != null && !items.isEmpty()) {
            return items.get(0).getViewCount();
        }
        return 0;
    }

    private int getMaxPosition(ONewsScenario scenario) {
        // Takes the first row's view count in the decoded order, or 0 when there are no rows.
        // saveWithPositions numbers new items down to just below this value.
        List<NewsArticle> items = queryItems(scenario, null, null, null, null, null,
                StringDecoder.decode(""), null);
        if (items != null && !items.isEmpty()) {
            return items.get(0).getViewCount();
        }
        return 0;
    }

    /**
     * clear all items of a scenario
     */
    private void clearScenario(ONewsScenario scenario) {
        ensureContext();
        try {
            // Deletes all rows for both the scenario URI and its sub-category URI. Any failure is
            // swallowed, and a failure on the first delete skips the second.
            ApplicationHolder.Instance.getContext().getContentResolver()
                    .delete(scenario.buildUri(AppEnv.getAppContext()), null, null);
            ApplicationHolder.Instance.getContext().getContentResolver()
                    .delete(scenario.withSubCategory().buildUri(AppEnv.getAppContext()), null, null);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null rather than an empty array for a missing or empty list, and callers check for
     * both.
     */
    private ContentValues[] toContentValues(NewsResponse response) {
        if (response.getItems() == null || response.getItems().isEmpty()) {
            return null;
        }
        List<NewsArticle> list = response.getItems();
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = list.get(i).toContentValues();
        }
        return values;
    }

    /**
     * Throws NullPointerException with a decoded message when ApplicationHolder has no context, so
     * the failure happens here instead of at a later dereference.
     */
    public void ensureContext() {
        if (ApplicationHolder.Instance.getContext() == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }
}
