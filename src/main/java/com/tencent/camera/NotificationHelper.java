/*
 * Keeps notification-related counters and timestamps in a single row, id 100, of an SQLite file
 * under MyCam/db on external storage. The constructor opens the file, wipes it when its user
 * version is not 4, creates the table and seeds the row with zeros. Every update method then
 * writes one column of that row, and loadRecord reads all of them into a NotificationState.
 * Failures are printed and swallowed throughout, so a database that never opened leaves every call
 * a no-op and loadRecord returning zeros. getInstance shares one helper until close clears it.
 */
package com.tencent.camera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.format.Time;

import java.io.File;

public class NotificationHelper {
	private SQLiteDatabase mDb;
	private Context mContext;
	private static NotificationHelper instance;
	/**
	 * Order matters: methods address columns by index, so index 1 is picture_sum and index 11 is
	 * pk_time; reordering changes which column each method writes.
	 */
	public static final String[] COLUMNS = { 
		"id", 
		"picture_sum", 
		"share",
		"favorite",
		"last_report_time_YEAR",
		"last_report_time_month",
		"last_report_time_day",
		"gallery_start_time",
		"show_notification_time",
		"install_time",
		"start_camera_times",
		"pk_time" };
	private String mDbPath = "";
	
	public NotificationHelper(Context c) {
		mContext = c;
		try {
			String path = Environment.getExternalStorageDirectory() + "/MyCam/db/";
			File f = new File(path);
			if (!f.exists())
				f.mkdirs();
			mDbPath = path + "notification.db";
			mDb = SQLiteDatabase.openOrCreateDatabase(mDbPath, null);
			// A version mismatch discards all stored data: a new file reports version 0, so it is
			// deleted, recreated and stamped 4 before the table is created.
			if (mDb.getVersion() != 4) {
				// 目前版本从4开始
				mDb.close();
				File mDbFile = new File(mDbPath);
				mDbFile.delete();
				mDb = SQLiteDatabase.openOrCreateDatabase(mDbPath, null);
				mDb.setVersion(4);
			}
			// Every column except id is INTEGER; the time columns hold System.currentTimeMillis
			// values, which fit SQLite's 64-bit integers.
			String sql = "CREATE TABLE IF NOT EXISTS notification ( "
					+ "id integer primary key autoincrement, "
					+ COLUMNS[1] + " INTEGER," + COLUMNS[2] + " INTEGER "
					+ "," + COLUMNS[3] + " INTEGER "
					+ "," + COLUMNS[4] + " INTEGER " 
					+ "," + COLUMNS[5] + " INTEGER " 
					+ "," + COLUMNS[6] + " INTEGER " 
					+ "," + COLUMNS[7] + " INTEGER " 
					+ "," + COLUMNS[8] + " INTEGER " 
					+ "," + COLUMNS[9] + " INTEGER " 
					+ "," + COLUMNS[10] + " INTEGER " 
					+ "," + COLUMNS[11] + " INTEGER " 					
					+ ")";
			mDb.execSQL(sql);

			Cursor cursor = null;
			int count = 0;
			try {
				cursor = mDb.query("notification", COLUMNS, null, null, null, null, null);
				if (cursor != null)
					count = cursor.getCount();
				// Seeds the single row only when the table is empty, so later opens keep existing
				// values; every other method updates id 100 and never inserts.
				if (cursor == null || (count == 0)) {
					ContentValues values = new ContentValues();
					values.put("id", 100);
					values.put(COLUMNS[1], 0);
					values.put(COLUMNS[2], 0);
					values.put(COLUMNS[3], 0);
					values.put(COLUMNS[4], 0);
					values.put(COLUMNS[5], 0);
					values.put(COLUMNS[6], 0);
					values.put(COLUMNS[7], 0);
					values.put(COLUMNS[8], 0);
					values.put(COLUMNS[9], 0);
					values.put(COLUMNS[10], 0);
					values.put(COLUMNS[11], 0);
					
					mDb.insert("notification", "", values);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing helper whatever
	 * the argument.
	 */
	public synchronized static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new NotificationHelper(context);
			} catch (Exception e) {
				instance = null;
				return instance;
			}
		}
		return instance;
	}
	
	/** Takes down every notification the app shows. */
	public void cancelAll() {
		((android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public void close() {
		if (mDb != null && mDb.isOpen()) {
			mDb.close();
		}
		mDb = null;
		// Clearing instance makes the next getInstance open the database again.
		instance = null;
	}
	
	public void updatePictureSum(int sum) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[1], sum);
			// Writes to id 100 only; if that row is missing, the update changes nothing and no
			// error is raised.
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void markShared() {
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[2], 1);
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void markFavorite() {
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[3], 1);
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void updateLastReportTime() {
		try {
			// Date parts are taken in the GMT+8 zone, and month is Time's 0-based month, 0 for
			// January to 11 for December.
			Time time = new Time("GMT+8");
			time.setToNow();
			int year = time.year;
			int month = time.month;
			int day = time.monthDay;
			
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[4], year);
			cv.put(COLUMNS[5], month);
			cv.put(COLUMNS[6], day);
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void updateGalleryStartTime() {
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[7], System.currentTimeMillis());
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void updateShowNotificationTime() {
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[8], System.currentTimeMillis());
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void updateInstallTime() {
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[9], System.currentTimeMillis());
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void incrementStartCameraTimes() {
		// The new count is the stored value plus one; a fresh NotificationState starts at 0, so a
		// row that could not be read gives 1.
		NotificationState state = loadRecord();
		int count = state.startCameraTimes + 1;
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS[10], count);
			mDb.update("notification", cv, "id=?", new String[] { String.valueOf(100) });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public NotificationState loadRecord() {
		NotificationState state = new NotificationState(this);
		try {
			// When the row is missing or the query fails, the returned state keeps all fields at
			// zero.
			Cursor cursor = mDb.query("notification", COLUMNS, "id=100 ", null, null, null, null);
			if (cursor != null) {
				int picture_sum_i = cursor.getColumnIndex(COLUMNS[1]);
				int share_i = cursor.getColumnIndex(COLUMNS[2]);
				int favorite_i = cursor.getColumnIndex(COLUMNS[3]);
				int year_i = cursor.getColumnIndex(COLUMNS[4]);
				int month_i = cursor.getColumnIndex(COLUMNS[5]);
				int day_i = cursor.getColumnIndex(COLUMNS[6]);
				int gallery_i = cursor.getColumnIndex(COLUMNS[7]);
				int show_notification_time_i = cursor.getColumnIndex(COLUMNS[8]);
				int install_time_i = cursor.getColumnIndex(COLUMNS[9]);
				int start_camera_times_i = cursor.getColumnIndex(COLUMNS[10]);
				int pk_time_i = cursor.getColumnIndex(COLUMNS[11]);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					state.pictureSum = cursor.getInt(picture_sum_i);
					state.share = cursor.getInt(share_i);
					state.favorite = cursor.getInt(favorite_i);
					state.year = cursor.getInt(year_i);
					state.month = cursor.getInt(month_i);
					state.lastReportDay = cursor.getInt(day_i);
					state.galleryStartTime = cursor.getLong(gallery_i);
					state.showNotificationTime = cursor.getLong(show_notification_time_i);
					state.installTime = cursor.getLong(install_time_i);
					state.startCameraTimes = cursor.getInt(start_camera_times_i);
					state.pkTime = cursor.getInt(pk_time_i);
				}
				cursor.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return state;
	}
}
