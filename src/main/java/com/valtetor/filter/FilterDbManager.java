package com.valtetor.filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Stores the user's preferred (favourite) filters by name, in their list order. firstCreateDb is
 * true when this manager has just created the database, so that FilterManager writes the default
 * set once.
 */
public class FilterDbManager {
    static final String DB_NAME = "filter.db";
    static final String TABLE = "prefer_filter";

    public SQLiteDatabase db;
    public boolean firstCreateDb;
    final Context mContext;

    public static class PreferFilterItem {
        public String name;
        public int position;
    }

    public FilterDbManager(Context context) {
        mContext = context;
        db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, position INTEGER)");
                firstCreateDb = true;
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public ArrayList<PreferFilterItem> getAllPreferFilters() {
        ArrayList<PreferFilterItem> items = new ArrayList<PreferFilterItem>();
        Cursor c = db.query(TABLE, new String[] { "name", "position" }, null, null, null, null, "position");
        try {
            while (c.moveToNext()) {
                PreferFilterItem item = new PreferFilterItem();
                item.name = c.getString(0);
                item.position = c.getInt(1);
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** Replaces the whole list with the given descriptors, in their order. */
    public void setPreferFilters(Vector filters) {
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int i = 0; i < filters.size(); i++) {
                insert(((BaseFilterDes) filters.get(i)).getName(), i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds the filter at the end of the list unless it is there already. */
    public void updatePreferFilter(BaseFilterDes filter) {
        Cursor found = db.query(TABLE, new String[] { "_id" }, "name = ?", new String[] { filter.getName() }, null,
                null, null);
        boolean exists = found.getCount() > 0;
        found.close();
        if (!exists) {
            Cursor last = db.rawQuery("SELECT MAX(position) FROM " + TABLE, null);
            last.moveToFirst();
            int position = last.isNull(0) ? 0 : last.getInt(0) + 1;
            last.close();
            insert(filter.getName(), position);
        }
    }

    public void deletePreferFilter(String name) {
        db.delete(TABLE, "name = ?", new String[] { name });
    }

    /** Appends the filters of insert that are missing and drops those of remove. */
    public void updatePreferFilters(Vector insert, Vector remove) {
        db.beginTransaction();
        try {
            for (int i = 0; i < insert.size(); i++) {
                updatePreferFilter((BaseFilterDes) insert.get(i));
            }
            for (int i = 0; i < remove.size(); i++) {
                deletePreferFilter(((BaseFilterDes) remove.get(i)).getName());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void resetPreferFilterTable() {
        db.delete(TABLE, null, null);
    }

    /** Closes and removes the database file. */
    public void delete() {
        db.close();
        mContext.deleteDatabase(DB_NAME);
    }

    private void insert(String name, int position) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("position", position);
        db.insert(TABLE, null, values);
    }
}
