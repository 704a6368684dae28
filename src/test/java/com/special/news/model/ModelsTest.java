package com.special.news.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * The header and the item list are read under the same hidden key (""): a success header
     * leaves no room for items, and a list is no success header.
     */
    @Test
    public void handlePayloadReadsHeaderButNoItems() {
        ONewsScenario scenario = ONewsScenario.ofType((byte) 3);
        NewsResponse ok = new NewsResponse();
        ok.setScenario(scenario);
        ok.handlePayload("{\"\":0}");
        assertTrue(ok.getMeta().isSuccess());
        assertEquals(scenario, ok.getMeta().getScenario());
        assertTrue(ok.getItems().isEmpty());

        NewsResponse list = new NewsResponse();
        list.handlePayload("{\"\":[{\"\":\"x\"}]}");
        assertFalse(list.getMeta().isSuccess());
        assertTrue(list.getItems().isEmpty());

        NewsResponse empty = new NewsResponse();
        empty.handlePayload("");
        assertTrue(empty.getMeta().hasError());
    }

    /** JSON, ContentValues and Cursor each keep every field under the one hidden key. */
    @Test
    public void articleRoundTripsKeepTheHiddenKeysValue() throws Exception {
        NewsArticle article = new NewsArticle().fillFromJson(new JSONObject("{\"\":\"7\"}"));
        assertEquals("7", article.getTitle());
        assertEquals("7", article.getCommentUrl());

        NewsArticle fromValues = NewsArticle.fromContentValues(article.toContentValues());
        assertEquals("7", fromValues.getTitle());
        assertEquals(7, fromValues.getViewCount());

        MatrixCursor cursor = new MatrixCursor(new String[]{""});
        cursor.addRow(new Object[]{"7"});
        cursor.moveToFirst();
        NewsArticle fromCursor = new NewsArticle().loadFromCursor(cursor);
        assertEquals("7", fromCursor.getUrl());
        assertEquals(7L, fromCursor.getExpireTime());

        // toJson leaves out the empty extra JSON and goes on to the last field (the scenario)
        NewsArticle covered = new NewsArticle().setCover("c");
        covered.setScenario("s");
        assertEquals(1, covered.toJson().length());
        assertEquals("s", covered.toJson().getString(""));
    }

    /** A row read back with no extra JSON (null) still prints. */
    @Test
    public void articleWithNullExtrasFromCursorPrints() {
        MatrixCursor cursor = new MatrixCursor(new String[]{""});
        cursor.addRow(new Object[]{null});
        cursor.moveToFirst();
        assertEquals("{\"\":\"\"}", new NewsArticle().loadFromCursor(cursor).toString());
    }

    /** A default article's ContentValues hold "" under the hidden key: reading a number fails. */
    @Test
    public void defaultArticleValuesDoNotReadBack() {
        ContentValues values = new NewsArticle().setTitle("t").toContentValues();
        assertEquals(1, values.size());
        try {
            NewsArticle.fromContentValues(values);
            fail("read a number from \"\"");
        } catch (NullPointerException expected) {
            assertEquals("fromContentValues", expected.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void scenarioBytesAndDerivedScenarios() {
        ONewsScenario created = ONewsScenario.create((byte) 1, (byte) 2, (byte) 3);
        assertEquals(1, created.getCategory());
        assertEquals(2, created.getSubCategory());
        assertEquals(3, created.getType());

        ONewsScenario parsed = ONewsScenario.fromString("0x01020304");
        assertEquals(2, parsed.getType());
        assertEquals(4, parsed.getCategory());
        assertEquals(3, parsed.getSubCategory());

        ONewsScenario secondary = ONewsScenario.ofSecondaryType((byte) 7);
        assertEquals(5, secondary.getCategory());
        assertEquals(7, secondary.getType());
        ONewsScenario sub = secondary.withSubCategory();
        assertEquals(4, sub.getCategory());
        assertEquals(7, sub.getType());
        assertEquals(3, ONewsScenario.getDefault().getCategory());
        assertEquals(1, ONewsScenario.listAll().size());
    }

    /** The parcel carries the formatted value, whose format is hidden (""): it does not read back. */
    @Test
    public void scenarioParcelStopsAtHiddenFormat() {
        Parcel parcel = Parcel.obtain();
        ONewsScenario.ofType((byte) 2).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("", parcel.readString());
        parcel.setDataPosition(0);
        try {
            ONewsScenario.CREATOR.createFromParcel(parcel);
            fail("read a scenario from \"\"");
        } catch (NumberFormatException expected) {
            // Integer.decode("")
        } finally {
            parcel.recycle();
        }
    }
}
