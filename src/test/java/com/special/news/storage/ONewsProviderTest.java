package com.special.news.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.special.news.model.ONewsScenario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ONewsProviderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The provider is registered under the package name its init takes as authority. Every path
     * stops before the database: the helper's file name is hidden (""), so it opens no database.
     */
    @Test
    public void registeredProviderStopsAtTheUnnamedDatabase() {
        ProviderInfo info = app.getPackageManager().resolveContentProvider(app.getPackageName(), 0);
        assertEquals(ONewsProvider.class.getName(), info.name);
        assertFalse(info.exported);

        ONewsProvider provider = Robolectric.setupContentProvider(ONewsProvider.class);
        assertEquals(app.getPackageName(), ONewsProvider.authority);
        assertNull(NewsDatabaseHelper.getInstance(app).getWritableDatabase());

        Uri uri = new Uri.Builder().scheme("content").authority(ONewsProvider.authority)
                .appendQueryParameter(UriQueryParser.scenarioKey, "0x01010000").build();
        ContentValues values = new ContentValues();
        values.put("", "1");
        assertNull(provider.insert(uri, values));
        assertEquals(-1, provider.bulkInsert(uri, new ContentValues[]{values}));
        assertNull(provider.query(uri, null, null, null, null));
        assertEquals(-1, provider.update(uri, values, null, null));
        assertEquals(-1, provider.delete(uri, null, null));
        // through the resolver the same call reaches the registered provider
        assertNull(app.getContentResolver().query(uri, null, null, null, null));
    }

    /** onCreate runs the scenario and meta table SQL; hidden SQL ("") makes no table. */
    @Test
    public void helperOnCreateMakesNoTableFromHiddenSql() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new NewsDatabaseHelper(app).onCreate(db);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name != ?",
                new String[]{"table", "android_metadata"});
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        // the scenario's table name is hidden too, so trimming it deletes nothing
        assertEquals(0, NewsStorage.trimToCount(db, ONewsScenario.ofType((byte) 0), 2));
    }
}
