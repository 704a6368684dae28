/*
 * Gives direct SQLiteDatabase access to the per-scenario article tables through the shared
 * NewsDatabaseHelper, as a lazily created singleton. Each operation gets the writable database,
 * returns without effect when it is unavailable, and catches SQL failures instead of throwing
 * them.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import com.cm.content.onews.util.DebugLog;
import com.special.news.connection.ApplicationHolder;
import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;
import com.special.news.network.DbTableReader;
import com.special.news.StringDecoder;

import java.util.List;

/**
 * database
 */
public class NewsDatabase {

    private static volatile NewsDatabase instance;

    /**
     * This is the helper from NewsDatabaseHelper.getInstance, so this class and the helper
     * singleton share one database.
     */
    NewsDatabaseHelper helper = null;

    private NewsDatabase() {
        helper = NewsDatabaseHelper.getInstance(ApplicationHolder.Instance.getContext());
    }

    /**
     * null means the database could not be opened, and callers must check for it.
     */
    protected SQLiteDatabase getWritableDb() {
        try {
            return helper.getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public static NewsDatabase getInstance() {
        if (instance == null) {
            synchronized (NewsDatabase.class) {
                if (instance == null) {
                    instance = new NewsDatabase();
                }
            }
        }
        return instance;
    }

    @WorkerThread
    protected static long insert(SQLiteDatabase db, ONewsScenario scenario, NewsArticle item) {
        // -1 is also the value SQLiteDatabase.insert returns for a rejected row, so a caught
        // exception and a rejected row look the same.
        long affectRows = -1;
        try {
            affectRows = db.insert(NewsArticle.getTableName(scenario), null, item.toContentValues());
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return affectRows;
    }

    protected static int delete(SQLiteDatabase db, ONewsScenario scenario, NewsArticle item) {
        // -2 marks a thrown exception, distinct from any row count.
        int affectRows = -2;
        try {
            affectRows = db.delete(NewsArticle.getTableName(scenario),
                    StringDecoder.decode(""), new String[]{item.getTitle()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return affectRows;
    }

    public void updateScenarioFlag(ONewsScenario scenario, String group) {
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return;
        }
        // The scenario table is created before the update, so the update targets an existing
        // table.
        createTable(db, scenario);
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), 1);
        try {
            db.update(NewsArticle.getTableName(scenario),
                    contentValues,
                    StringDecoder.decode(""), new String[]{group});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param scenario scenario whose table is created
     */
    private static void createTable(SQLiteDatabase db, ONewsScenario scenario) {
        if (db == null) {
            return;
        }
        NewsArticle.createTable(db, scenario);
    }

    /**
     * Runs the decoded SQL prefix followed by each table name that DbTableReader lists. An
     * exception stops the remaining tables and is swallowed.
     */
    private void delete() {
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return;
        }
        try {
            List<String> tables = DbTableReader.getTableNames(db);
            if (tables == null || tables.isEmpty()) {
                return;
            }
            for (String table : tables) {
                db.execSQL(StringDecoder.decode("") + table);
            }
        } catch (Exception e) {

        }
    }

}
