/*
 * Exposes per-scenario news tables through Android's ContentProvider interface. A one-time static
 * init builds the public content URIs from the authority and registers URI patterns with a shared
 * UriMatcher, and each of query, insert, bulkInsert, update and delete switches on the code that
 * matcher returns. Every handler first gets the writable database from NewsDatabaseHelper. For
 * scenario codes it then reads the scenario from the URI with UriQueryParser and has NewsStorage
 * create that scenario's table before reading or writing it. A URI matching no case returns the
 * handler's default: null for query and insert, -1 for the count-returning methods.
 */
package com.special.news.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ONewsProvider extends ContentProvider {
    /**
     * Left empty until init, which fills it with the package name only when nothing has set it
     * first; a value set beforehand becomes the authority of every URI built in init.
     */
    public static String authority;
    public static Uri baseUri;

    /**
     * Public URIs that callers pass back into this provider; they stay null until init has
     * completed.
     */
    public static Uri newsUri;
    public static Uri itemUri;
    public static Uri scenarioItemUri;

    public static Uri categoryUri;
    public static Uri categoryItemUri;

    public static Uri favoriteUri;
    public static Uri favoriteItemUri;

    public static Uri settingUri;
    public static Uri settingItemUri;

    /**
     * Read outside the lock as a fast path and checked again inside it, so concurrent callers
     * don't both run the setup body.
     */
    private static boolean initialized;

    /**
     * Zero-length array used only as the monitor for init.
     */
    private static byte[] lock = new byte[0];

    /**
     * Match codes returned by uriMatcher; a code only does something in the handlers whose switch
     * lists it, e.g. type_news_clear is handled only by query and type_news_delete_all only by
     * bulkInsert.
     */
    private static final int type_news = 2;
    private static final int type_news_item = 6;
    private static final int type_news_scenario_item = 8;
    private static final int type_news_spec_scenario_item = 10;
    private static final int type_news_delete_all = 12;
    private static final int type_news_delete_scenario = 14;
    private static final int type_news_delete = 16;
    private static final int type_news_clear = 18;

    private static final int type_news_item_all_paging = 20;
    private static final int type_news_item_delete = 21;

    /**
     * Unregistered URIs match as UriMatcher.NO_MATCH (-1), which hits no case in any handler.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Callable from outside before onCreate so clients can use the static URIs; a null context
     * only matters when authority is still empty. Any Throwable, including the
     * NullPointerException thrown for that case, is caught and printed rather than propagated.
     */
    public static void init(Context context) {
        try {
            if (!initialized) {
                synchronized (lock) {
                    if (!initialized) {
                        DebugLog.log(StringDecoder.decode(""));
                        if (TextUtils.isEmpty(authority)) {
                            if (context == null) {
                                throw new NullPointerException(StringDecoder.decode(""));
                            } else {
                                authority = context.getPackageName();
                            }
                        }
                        DebugLog.log(StringDecoder.decode("") + authority);
                        // Each public URI is this base plus one path segment, so all of them share
                        // the authority chosen above.
                        baseUri = Uri.parse(StringDecoder.decode("") + authority);
                        newsUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
                        itemUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
                        scenarioItemUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));

                        categoryUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
                        categoryItemUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));

                        favoriteUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
                        favoriteItemUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));

                        settingUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
                        settingItemUri = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));

                        // The codes registered here must stay in step with the case labels of the
                        // handlers below.
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_item);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_scenario_item);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_spec_scenario_item);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_delete_all);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_delete_scenario);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_delete);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_clear);

                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_item_all_paging);
                        uriMatcher.addURI(authority, StringDecoder.decode(""), type_news_item_delete);

                        // Set last, so an exception anywhere above leaves the flag false and a
                        // later call runs the setup again.
                        initialized = true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs init with the provider's own context and reports success even if init failed and only
     * printed its error.
     */
    @Override
    public boolean onCreate() {
        DebugLog.log(StringDecoder.decode(""));
        Context context = getContext();
        init(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (DebugLog.enabled) {
            DebugLog.log(uri.toString());
        }

        // Unlike the other handlers, a failure to open the database is caught here and turned into
        // a null cursor.
        SQLiteDatabase db = null;
        try {
            db = NewsDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        // The caller's projection and sortOrder are not used by any branch; columns come back as
        // null (all) and ordering only from the URI's order-by parameter.
        switch (uriMatcher.match(uri)) {
            // Paging read: scenario and offset come from the URI's query string, and a missing or
            // non-numeric offset reaches rawQueryWhere as an empty string.
            case type_news_item_all_paging:
                ONewsScenario pagingScenario = UriQueryParser.parseScenario(uri);
                NewsStorage.createTable(db, pagingScenario);

                cursor = NewsStorage.rawQueryWhere(db, pagingScenario, UriQueryParser.getOffset(UriQueryParser.parseQueryParams(uri)));
                break;

            // The caller's selection is combined with group by, having, order by and limit parsed
            // from the URI.
            case type_news_scenario_item:
                ONewsScenario scenario = UriQueryParser.parseScenario(uri);
                NewsStorage.createTable(db, scenario);

                cursor = queryScenario(db, scenario, selection, selectionArgs, UriQueryParser.parseQueryParams(uri));
                break;

            // Every table is created before queryAll runs, and the selection is passed through
            // unchanged.
            case type_news_item:
                NewsStorage.createAllTables(db);
                cursor = queryAll(db, selection, selectionArgs);
                break;

            // Returns every row of the scenario table; with no scenario parameter the URI falls
            // back to ONewsScenario.ofType((byte) -1).
            case type_news_clear:
                ONewsScenario allRowsScenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, allRowsScenario);

                cursor = NewsStorage.rawQueryAll(db, allRowsScenario);
                break;
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The database is opened and every ContentValues converted to a NewsArticle before the URI is
     * matched, so null or empty input returns -1 for any URI; otherwise the count is what the
     * chosen NewsStorage call reports.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = NewsDatabaseHelper.getInstance(getContext()).getWritableDatabase();

        if (db == null) {
            return -1;
        }

        List<NewsArticle> items = toItems(values);
        if (items == null || items.isEmpty()) {
            return -1;
        }

        int inserted = -1;
        ONewsScenario scenario;
        switch (uriMatcher.match(uri)) {
            case type_news_spec_scenario_item:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                // queryLatestId is read before any row is written, so its value reflects the table
                // as it was when the call began.
                inserted = NewsStorage.insertOrReplaceAll(db, scenario, NewsStorage.queryLatestId(db, scenario), items, false);
                break;

            case type_news_delete_all:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                // Same shape as the case above, but seeded with queryFirstId and written through
                // batchInsertIncrementing.
                inserted = NewsStorage.batchInsertIncrementing(db, scenario, NewsStorage.queryFirstId(db, scenario), items, false);
                break;

            case type_news_delete:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                // Uses the insertOrReplaceAll overload that takes no id.
                inserted = NewsStorage.insertOrReplaceAll(db, scenario, items);
                break;
        }
        return inserted;
    }

    /**
     * Returns a URI with the new row id appended, or null when the URI isn't handled or
     * SQLiteDatabase.insert reports -1.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + uri.toString());
        }

        SQLiteDatabase db = NewsDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return null;
        }

        Uri stored = null;
        ONewsScenario scenario;
        switch (uriMatcher.match(uri)) {
            case type_news_item:
                NewsStorage.createAllTables(db);

                long id = db.insert(StringDecoder.decode(""), null, values);
                if (id != -1) stored = ContentUris.withAppendedId(itemUri, id);
                break;

            case type_news_scenario_item:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                long oid = db.insert(NewsArticle.getTableName(scenario), null, values);
                // The id is appended to scenarioItemUri, not to the request URI, so the scenario
                // query parameter is not carried into the returned URI.
                if (oid != -1) stored = ContentUris.withAppendedId(scenarioItemUri, oid);
                break;
        }

        return stored;
    }

    /**
     * Returns -1 for unhandled URIs; the wipe-by-scenario and reset branches return 1 as a success
     * marker, not a row count.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + uri.toString());
        }

        SQLiteDatabase db = NewsDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return -1;
        }

        int deleted = -1;
        ONewsScenario scenario;
        switch (uriMatcher.match(uri)) {
            case type_news_delete:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                deleted = NewsStorage.deleteWhere(db, scenario, selection, selectionArgs);
                break;

            case type_news_item_delete:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                NewsStorage.deleteByScenario(db, scenario);
                deleted = 1;
                break;

            case type_news_delete_scenario:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                resetScenario(db, scenario);
                deleted = 1;
                break;

            case type_news_scenario_item:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                deleted = dropScenario(db, scenario);
                break;

            // Delegates to NewsStorage.delete with only the database handle, without parsing a
            // scenario from the URI.
            case type_news:
                deleted = delete(db);
                break;
        }

        return deleted;
    }

    /**
     * Returns -1 for unhandled URIs; otherwise the count reported by NewsStorage.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (DebugLog.enabled) {
            DebugLog.log(StringDecoder.decode("") + uri.toString());
        }

        SQLiteDatabase db = NewsDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return -1;
        }

        int updated = -1;
        NewsItem updateItem;
        ONewsScenario scenario;
        switch (uriMatcher.match(uri)) {
            case type_news_item:
                NewsStorage.createAllTables(db);

                // For the item URI the values become a NewsItem that is upserted, so selection and
                // selectionArgs are ignored here.
                updateItem = NewsItem.fromContentValues(values);
                updated = NewsStorage.upsertItem(db, updateItem);
                break;

            case type_news_scenario_item:
                scenario = UriQueryParser.parseScenarioUri(uri);
                NewsStorage.createTable(db, scenario);

                // Values and selection go straight to updateEntries for the scenario table.
                updated = NewsStorage.updateEntries(db, scenario, values, selection, selectionArgs);
                break;
        }

        return updated;
    }

    /**
     * Returns null instead of throwing when SQLite rejects the query, for example on a malformed
     * selection.
     */
    private Cursor queryAll(SQLiteDatabase database, String selection, String[] selectionArgs) {
        Cursor result = null;
        try {
            result = database.query(StringDecoder.decode(""), null, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * parseQueryParams stores null for absent clauses, and getLimit turns a non-numeric limit into
     * an empty string; SQLiteDatabase.query leaves out any clause that is null or empty.
     */
    private Cursor queryScenario(SQLiteDatabase database, ONewsScenario scenario, String selection, String[] selectionArgs, Map<String, String> params) {
        Cursor result = null;
        try {
            result = database.query(NewsArticle.getTableName(scenario), null, selection, selectionArgs, UriQueryParser.getGroupBy(params), UriQueryParser.getHaving(params), UriQueryParser.getOrderBy(params), UriQueryParser.getLimit(params));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    private int delete(SQLiteDatabase database) {
        return NewsStorage.delete(database);
    }

    /**
     * Runs one statement made by appending the scenario's table name, returning 1 if execSQL
     * succeeds and -1 if it throws.
     */
    public int dropScenario(SQLiteDatabase database, ONewsScenario scenario) {
        int result = -1;
        try {
            database.execSQL(StringDecoder.decode("") + NewsArticle.getTableName(scenario));
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The three calls run in order on the same handle with no try around them, so an exception in
     * one skips the later trims and propagates out of delete. The first trim passes a count of 20
     * for this scenario, the second -1 for its sub-category variant.
     */
    public void resetScenario(SQLiteDatabase database, ONewsScenario scenario) {
        NewsStorage.clearColumn(database, scenario, null, null);

        NewsStorage.trimToCount(database, scenario, 20);
        NewsStorage.trimToCount(database, scenario.withSubCategory(), -1);
    }

    /**
     * Returns null rather than an empty list for null or zero-length input, which bulkInsert
     * treats like an empty list; elements keep their input order.
     */
    private List<NewsArticle> toItems(ContentValues[] values) {
        if (values == null || values.length == 0) {
            return null;
        }

        List<NewsArticle> itemList = new ArrayList<NewsArticle>();
        for (int i = 0; i < values.length; i++) {
            itemList.add(NewsArticle.fromContentValues(values[i]));
        }
        return itemList;
    }
}
