/*
 * Static helpers that store news rows through a caller-supplied SQLiteDatabase. Articles go to
 * per-scenario tables named by NewsArticle.getTableName, and upsertItem and deleteByScenario work
 * on separate tables. Article writes funnel into upsertArticle, which tries an insert and, on -1,
 * deletes by the article's title and inserts again. The batch methods assign each article's view
 * count before upserting and can wrap the loop in a transaction that endTransactionSafely closes.
 * Reads go through queryEntriesWithOption, trimTable prunes rows beyond a kept count, and many
 * methods turn exceptions into sentinel returns such as -1, -2 or 0.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import com.cm.content.onews.log.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;
import com.special.news.network.DbTableReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * News database storage utility.
 */
public class NewsStorage {

    /**
     * Update a news item, or insert it if no row was updated (@WorkerThread)
     */
    @WorkerThread
    public static int upsertItem(SQLiteDatabase db, NewsItem item) {
        // id stays 0 when an existing row is updated, so a nonzero result comes only from the
        // insert branch; an update or an exception both yield 0.
        long id = 0;
        try {
            // Rows are matched by the scenario's formatted value as the only selection argument,
            // and a result of 0 means no row matched, which sends control to the insert.
            int updated = db.update(
                    StringDecoder.decode(""),
                    item.getData().toContentValues(),
                    StringDecoder.decode(""),
                    new String[]{item.getScenario().getFormattedValue()}
            );
            if (updated > 0) {
                if (DebugLog.enabled)
                    DebugLog.log(StringDecoder.decode("") + item.getScenario());
            } else {
                // The insert writes item.toContentValues(), not the item.getData() values used by
                // the update; db.insert gives -1 on failure, and that value is passed through.
                id = db.insert(StringDecoder.decode(""), null, item.toContentValues());
                if (DebugLog.enabled)
                    DebugLog.log(StringDecoder.decode("") + item.getScenario());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The long row id is narrowed to int.
        return (int) id;
    }

    /** Returns the value of the first row of the ordered query, or 0 if there is none */
    public static int queryFirstId(SQLiteDatabase db, ONewsScenario scenario) {
        if (db == null) return 0;
        // The article table for the scenario is read with only an order and a limit, so the first
        // element is the top row of that ordering and its view count is what gets returned.
        List<NewsArticle> list = queryEntries(db, scenario, null, null, null, null, null,
                StringDecoder.decode(""), StringDecoder.decode(""));
        return list.isEmpty() ? 0 : list.get(0).getViewCount();
    }

    /** Returns the value of the first row of the ordered query, or 0 if there is none */
    public static int queryLatestId(SQLiteDatabase db, ONewsScenario scenario) {
        if (db == null) return 0;
        List<NewsArticle> list = queryEntries(db, scenario, null, null, null, null, null,
                StringDecoder.decode(""), StringDecoder.decode(""));
        return list.isEmpty() ? 0 : list.get(0).getViewCount();
    }

    /**
     * Upsert all articles, numbering them so that the last one gets lastScrollY - 1.
     */
    public static int insertOrReplaceAll(SQLiteDatabase db, ONewsScenario scenario,
            int lastScrollY, List<NewsArticle> items, boolean inTransaction) {
        if (db == null) return -1;
        int success = 0;
        boolean ended = false, committed = false;
        try {
            if (inTransaction) db.beginTransaction();
            int size = items.size();
            for (NewsArticle item : items) {
                // size counts down as the loop runs: with lastScrollY 100 and three items, the
                // view counts become 97, 98 and 99, so they rise in list order and the last one is
                // lastScrollY - 1.
                item.setViewCount(lastScrollY - size--);
                long id = upsertArticle(db, scenario, item);
                // upsertArticle returns -1 only when both insert attempts fail, so only
                // non-negative ids count as successes.
                if (id >= 0) success++;
            }
            if (inTransaction) db.setTransactionSuccessful();
            committed = true;
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        } finally {
            // The transaction is ended even after an exception, and without
            // setTransactionSuccessful having run, ending it rolls back every upsert in the batch.
            if (inTransaction) ended = endTransactionSafely(db);
        }
        // Outside a transaction, failed items do not stop the loop, and the number of non-negative
        // upsert results is returned.
        if (!inTransaction) return success;
        // In a transaction the result depends on whether it was committed and could be ended
        return ended && committed ? items.size() : 0;
    }

    /**
     * Upsert articles, numbering them upwards from baseId + 1.
     */
    public static int batchInsertIncrementing(SQLiteDatabase db, ONewsScenario scenario,
            int baseId, List<NewsArticle> items, boolean inTransaction) {
        if (db == null) return -1;
        int id = baseId;
        int success = 0;
        boolean ended = false, committed = false;
        try {
            if (inTransaction) db.beginTransaction();
            for (NewsArticle item : items) {
                // Pre-increment numbers the items from baseId + 1: a baseId of 10 with three items
                // gives 11, 12 and 13.
                item.setViewCount(++id);
                long result = upsertArticle(db, scenario, item);
                if (result >= 0) success++;
            }
            if (inTransaction) db.setTransactionSuccessful();
            committed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inTransaction) ended = endTransactionSafely(db);
        }
        if (!inTransaction) return success;
        // In a transaction the result depends on whether it was committed and could be ended
        return ended && committed ? items.size() : 0;
    }

    /**
     * Upsert all articles and return the sum of the positive results, starting from -1.
     */
    public static int insertOrReplaceAll(SQLiteDatabase db, ONewsScenario scenario,
            List<NewsArticle> items) {
        // Starting at -1, an empty list, or one where no upsert returns a positive id, yields -1;
        // row ids 5 and 7 give -1 + 5 + 7 = 11.
        long success = -1;
        for (NewsArticle item : items) {
            long id = upsertArticle(db, scenario, item);
            if (id > 0) success += id;
        }
        return (int) success;
    }

    /** Insert the article; if that fails, delete the existing row and insert again (@WorkerThread) */
    @WorkerThread
    public static long upsertArticle(SQLiteDatabase db, ONewsScenario scenario, NewsArticle item) {
        long id = insert(db, scenario, item);
        // A -1 from insert triggers a delete of rows with the article's title, and the second
        // insert runs unless that delete threw (-2); the second attempt's id, possibly -1 again,
        // is returned.
        if (id == -1 && delete(db, scenario, item) != -2) id = insert(db, scenario, item);
        return id;
    }

    /**
     * SQLite's own failure code and a caught exception both come back as -1, so callers cannot
     * tell them apart.
     */
    @WorkerThread
    protected static long insert(SQLiteDatabase db, ONewsScenario scenario, NewsArticle item) {
        long id;
        try {
            id = db.insert(NewsArticle.getTableName(scenario), null, item.toContentValues());
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
            id = -1;
        }
        return id;
    }

    /**
     * The article's title is the only selection argument; the result is the number of rows
     * removed, or -2 if the call throws, which upsertArticle checks for.
     */
    public static int delete(SQLiteDatabase db, ONewsScenario scenario, NewsArticle item) {
        int id = -2;
        try {
            id = db.delete(NewsArticle.getTableName(scenario),
                    StringDecoder.decode(""),
                    new String[]{item.getTitle()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return id;
    }

    /**
     * Returning false instead of throwing lets the batch methods report 0 when the transaction
     * cannot be ended.
     */
    @WorkerThread
    protected static boolean endTransactionSafely(SQLiteDatabase db) {
        try {
            db.endTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes every query part through unchanged, with the final flag set to true.
     */
    @WorkerThread
    protected static List<NewsArticle> queryEntries(SQLiteDatabase db, ONewsScenario scenario,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return queryEntriesWithOption(db, scenario, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit, true);
    }

    /**
     * The returned list is never null: on an exception, even midway through the cursor, the
     * articles read so far are returned.
     */
    @WorkerThread
    protected static List<NewsArticle> queryEntriesWithOption(SQLiteDatabase db,
            ONewsScenario scenario, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit, boolean padCursor) {
        List<NewsArticle> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(NewsArticle.getTableName(scenario), columns, selection,
                    selectionArgs, groupBy, having, orderBy, limit);
            // On an empty cursor isAfterLast is already true, so the loop body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewsArticle item = new NewsArticle().loadFromCursor(cursor);
                results.add(item);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) cursor.close();
        }
        return results;
    }

    public static int updateEntries(SQLiteDatabase db, ONewsScenario scenario,
            ContentValues values, String whereClause, String[] whereArgs) {
        try {
            // Returns the number of updated rows, or -1 if the update throws.
            return db.update(NewsArticle.getTableName(scenario), values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The statement is built from decoded fragments around the table name; the caller owns the
     * returned cursor and must close it, and gets null if the query throws.
     */
    public static Cursor rawQueryAll(SQLiteDatabase db, ONewsScenario scenario) {
        String sql = StringDecoder.decode("") + NewsArticle.getTableName(scenario)
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
        try {
            return db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * condition is joined directly into the statement text and no bind arguments are passed, so it
     * must already be a complete fragment; as in rawQueryAll, the caller closes the cursor.
     */
    public static Cursor rawQueryWhere(SQLiteDatabase db, ONewsScenario scenario, String condition) {
        String sql = StringDecoder.decode("")
                + NewsArticle.getTableName(scenario)
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + condition
                + StringDecoder.decode("");
        try {
            return db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int deleteWhere(SQLiteDatabase db, ONewsScenario scenario,
            String whereClause, String[] whereArgs) {
        if (db == null) return -1;
        // Unlike delete(db, scenario, item), exceptions here reach the caller; -1 is returned only
        // for a null database.
        return db.delete(NewsArticle.getTableName(scenario), whereClause, whereArgs);
    }

    public static void clearColumn(SQLiteDatabase db, ONewsScenario scenario,
            String whereClause, String[] whereArgs) {
        try {
            ContentValues values = new ContentValues();
            // One column is set to an empty string in every row the where clause matches; failures
            // are only printed.
            values.put(StringDecoder.decode(""), "");
            db.update(NewsArticle.getTableName(scenario), values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int trimToCount(SQLiteDatabase db, ONewsScenario scenario, int count) {
        // No filter and no order are passed, so which rows survive depends on the order in which
        // SQLite returns them.
        return trimTable(db, NewsArticle.getTableName(scenario), null, null, null, count);
    }

    protected static int trimTable(SQLiteDatabase db, String table, String[] columns,
            String selection, String[] selectionArgs, int keepCount) {
        if (db == null) return -1;
        // A negative keepCount becomes 1, while 0 stays 0 and removes every row.
        if (keepCount < 0) keepCount = 1;

        Cursor cursor = null;
        int deleteTotal = 0;
        try {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
            ArrayList<Integer> idsToDelete = new ArrayList<>();

            if (cursor != null && cursor.getCount() > keepCount) {
                // Cursor positions are zero-based, so this lands on the first surplus row: with 5
                // rows and keepCount 3, the rows at positions 3 and 4 are collected.
                cursor.moveToPosition(keepCount);
                while (!cursor.isAfterLast()) {
                    idsToDelete.add(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                    cursor.moveToNext();
                }
            }

            if (!idsToDelete.isEmpty()) {
                for (Integer id : idsToDelete) {
                    int deleted = db.delete(table, StringDecoder.decode(""), new String[]{String.valueOf(id)});
                    // db.delete returns a count of zero or more, so this counts one per collected
                    // id, including ids that matched no row.
                    if (deleted >= 0) deleteTotal++;
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Deletions run one by one without a transaction, so after an exception the earlier ones
        // stay applied and are counted.
        return deleteTotal;
    }

    public static int delete(SQLiteDatabase db) {
        if (db == null) return -1;
        try {
            // One decoded statement prefix is run with each table name DbTableReader returns.
            List<String> tableNames = DbTableReader.getTableNames(db);
            if (tableNames != null && !tableNames.isEmpty()) {
                for (String name : tableNames) {
                    db.execSQL(StringDecoder.decode("") + name);
                }
            }
            // 1 is returned even when no tables were found; an exception returns -1 and leaves the
            // earlier statements applied.
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void createTable(SQLiteDatabase db, ONewsScenario scenario) {
        if (db == null) return;
        NewsArticle.createTable(db, scenario);
    }

    public static void createAllTables(SQLiteDatabase db) {
        if (db == null) return;
        // Only NewsItem.createTable runs here; per-scenario article tables are created through
        // createTable.
        NewsItem.createTable(db);
    }

    public static void deleteByScenario(SQLiteDatabase db, ONewsScenario scenario) {
        try {
            // Two deletes run, one matching the scenario's formatted value and one matching that
            // of scenario.withCategory(); if the first throws, the second is skipped.
            db.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    new String[]{scenario.getFormattedValue()});
            db.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    new String[]{scenario.withCategory().getFormattedValue()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
    }
}
