/*
 * Lists table names by running a decoded query and reading column index 1 of each row, skipping
 * two decoded names.
 */
package com.special.news.network;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.special.news.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DbTableReader {
	public static List<String> getTableNames(SQLiteDatabase db) {
		List<String> result = new ArrayList<String>();
		Cursor c = null;
		try {
			c = db.rawQuery(StringDecoder.decode(""), null);
			c.moveToFirst();
			String name;
			while (!c.isAfterLast()) {
				name = c.getString(1);

				if (!name.equals(StringDecoder
						.decode("")) && !name.equals(StringDecoder.decode(""))) {
					result.add(name);
				}
				c.moveToNext();
			}
		} finally {
			// The cursor is closed even when the query or a read throws.
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
}
