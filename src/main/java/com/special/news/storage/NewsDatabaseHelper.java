/*
 * Opens the news SQLite database at schema version 30, keeping one table per known scenario plus
 * the NewsItem table. openCount is shared by onCreate and getWritableDatabase, so scenario tables
 * are created on the first open in the process as well as when the database is created.
 */
package com.special.news.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cm.content.onews.util.DebugLog;
import com.special.news.connection.ApplicationHolder;
import com.special.news.model.NewsArticle;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;
import com.special.news.StringDecoder;

import java.util.List;

/**
 * SQL helper
 */
public class NewsDatabaseHelper extends SQLiteOpenHelper {
    public final static String NAME = StringDecoder.decode("");

    private static NewsDatabaseHelper instance = null;

    /**
     * Unlike the double-checked singletons, this method is synchronized, so every call takes the
     * lock.
     */
    public synchronized static NewsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsDatabaseHelper(context);
        }
        return instance;
    }

    public NewsDatabaseHelper(Context context) {
        // Opening a database stored at a lower version than 30 runs onUpgrade.
        super(context, StringDecoder.decode(""), null, 30);
    }

    volatile int openCount = 0;

    @Override
    public void onCreate(SQLiteDatabase db) {
        openCount++;
        createScenarioTables(db);
        NewsItem.createTable(db);
    }

    public void createScenarioTables(SQLiteDatabase db) {
        // create tables now
        List<ONewsScenario> allScenarios = ApplicationHolder.Instance.getScenarios();
        if (allScenarios != null) {
            for (ONewsScenario scenario : allScenarios) {
                NewsArticle.createTable(db, scenario);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NewsArticle.dropOldTables(db, oldVersion, newVersion);
        NewsItem.upgradeTable(db, oldVersion, newVersion);
        // After old article tables are dropped and the NewsItem table is upgraded, onCreate
        // rebuilds the tables, which also increments openCount.
        onCreate(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            // On a fresh database, onCreate already raised openCount to 1 inside
            // super.getWritableDatabase, so this makes it 2 and the tables are not created twice.
            // On an existing database, 0 becomes 1 and the scenario tables are created once. Any
            // failure returns null.
            if (++openCount == 1) {
                // create tables now
                createScenarioTables(db);
            }
            if (DebugLog.DEBUG) {
                DebugLog.info(StringDecoder.decode("") + openCount);
            }
            return db;
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return null;
    }
}
