/*
 * Keeps a record of file transfers in a SQLite table stored under the app's cache directory, one
 * row per transfer keyed by its transport id. A single shared instance creates the folder,
 * database file and table on first use. Every public method reopens the handle first if close()
 * released it, so an instance a caller still holds keeps working after close(). Rows go in through
 * insert and come back as TransportFileItem objects from getAll. delete and isExists match rows by
 * transport id only.
 */
package com.tencent.CloudService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tencent.camera.tool.AppQueueNode;

import java.io.File;
import java.util.ArrayList;

/**
 * 网络传送 数据库操作
 */
public class CloudDB {
    private static final String TAG = "CloudDB";
    private static CloudDB mInstance = null;
    public static final String DATABASE_NAME = "cloud.db";
    public static final int DATABASE_VERSION = 1;
    private static final String TABLE_TRANSPORT = "transport";
    // 字段
    private static final String TRANSPORT_ID = "id"; // 自增加的ID
    private static final String TRANSPORT_TRANSPORT_ID = "transport_id";
    private static final String TRANSPORT_FILE_NAME = "file_name";
    private static final String TRANSPORT_LOCAL_FILE_FOLDER = "local_file_folder";
    private static final String TRANSPORT_SRC_FILE_FOLDER = "src_file_folder";
    private static final String TRANSPORT_FILE_TIME = "file_time"; // 图片时间
    private static final String TRANSPORT_FILE_SIZE = "file_size"; // 图片大小
    private static final String TRANSPORT_TRANSPORT_TYPE = "transport_type";
    private static final String TRANSPORT_FILE_MD5 = "md5";
    /**
     * Order matters: getAll reads columns by position in this array, index 1 for transport_id
     * through index 8 for md5, while index 0, the autoincrement id, is queried but never copied
     * into an item.
     */
    private static final String[] TRANSPORT_COLUMNS = {TRANSPORT_ID,
            TRANSPORT_TRANSPORT_ID, TRANSPORT_FILE_NAME,
            TRANSPORT_LOCAL_FILE_FOLDER, TRANSPORT_SRC_FILE_FOLDER,
            TRANSPORT_FILE_TIME, TRANSPORT_FILE_SIZE, TRANSPORT_TRANSPORT_TYPE,
            TRANSPORT_FILE_MD5};

    private String mDbPath = "";
    private SQLiteDatabase mDb;
    private Context mContext;

    private CloudDB(Context context) {
        this.mContext = context;
        // Uses the app's cache folder when one is returned, otherwise a fixed folder under
        // external storage; either way the database sits in a cloud_db subfolder that is created
        // if absent.
        File cacheFile = AppQueueNode.getCacheDirectory(context);
        String strPath = "";
        if (cacheFile != null)
            strPath = cacheFile.getAbsolutePath();
        else
            strPath = Environment.getExternalStorageDirectory()
                    + "/Android/data/com.tencent.qqcamera/cache";

        strPath += "/cloud_db/";
        File dbPathFile = new File(strPath);
        if (!dbPathFile.exists())
            dbPathFile.mkdirs();
        mDbPath = strPath + DATABASE_NAME;
        mDb = SQLiteDatabase
                .openOrCreateDatabase(new File(mDbPath), null);
        // IF NOT EXISTS lets this run on every construction, including after close() clears the
        // singleton, without touching existing rows.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_TRANSPORT + " ( "
                + TRANSPORT_ID + " integer primary key autoincrement, " + TRANSPORT_TRANSPORT_ID
                + " TEXT,"
                + TRANSPORT_FILE_NAME + " TEXT, "
                + TRANSPORT_LOCAL_FILE_FOLDER + " TEXT, "
                + TRANSPORT_SRC_FILE_FOLDER + " TEXT, "
                + TRANSPORT_FILE_TIME + " INTEGER, "
                + TRANSPORT_FILE_SIZE + " INTEGER, "
                + TRANSPORT_TRANSPORT_TYPE + " INTEGER, "
                + TRANSPORT_FILE_MD5
                + " TEXT)";
        mDb.execSQL(sql);

    }

    /**
     * Lazily creates the one shared instance; the context passed on later calls is ignored until
     * close() resets it.
     */
    public static CloudDB getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CloudDB(context);
        }
        return mInstance;
    }

    private void open() {
        if (mDb == null || !mDb.isOpen())
            mDb = SQLiteDatabase.openOrCreateDatabase(new File(mDbPath), null);
    }

    public void close() {
        if (mDb != null && mDb.isOpen())
            mDb.close();
        // Clearing the singleton makes the next getInstance build a fresh object, which re-runs
        // the folder and table setup.
        mInstance = null;
    }

    public ArrayList getAll() {
        open();
        ArrayList list = new ArrayList();
        // Rows are sorted by transport_id; that column is TEXT, so numeric ids stored there
        // compare as text, e.g. 10 sorts before 9.
        Cursor cursor = mDb.query(TABLE_TRANSPORT, TRANSPORT_COLUMNS, null,
                null, null, null, TRANSPORT_TRANSPORT_ID);
        if (cursor != null) {
            int transportIdIndex = cursor
                    .getColumnIndex(TRANSPORT_COLUMNS[1]);
            int fileNameIndex = cursor.getColumnIndex(TRANSPORT_COLUMNS[2]);
            int localFileFolderIndex = cursor
                    .getColumnIndex(TRANSPORT_COLUMNS[3]);
            int srcFileFolderIndex = cursor
                    .getColumnIndex(TRANSPORT_COLUMNS[4]);
            int fileTimeIndex = cursor.getColumnIndex(TRANSPORT_COLUMNS[5]);
            int fileSizeIndex = cursor.getColumnIndex(TRANSPORT_COLUMNS[6]);
            int transportTypeIndex = cursor
                    .getColumnIndex(TRANSPORT_COLUMNS[7]);
            int md5Index = cursor.getColumnIndex(TRANSPORT_COLUMNS[8]);

            // An empty table gives count 0, so the loop never reads a row and an empty list is
            // returned.
            cursor.moveToFirst();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                TransportFileItem item = new TransportFileItem();
                item.mTransportId = cursor.getLong(transportIdIndex);
                item.mFileName = cursor.getString(fileNameIndex);
                item.mLocalFileFolder = cursor
                        .getString(localFileFolderIndex);
                item.mSrcFileFolder = cursor.getString(srcFileFolderIndex);
                item.mFileTime = cursor.getLong(fileTimeIndex);
                item.mFileSize = cursor.getLong(fileSizeIndex);
                item.mTransportType = cursor
                        .getInt(transportTypeIndex);
                item.mMd5 = cursor.getString(md5Index);
                list.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public long insert(TransportFileItem item) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(TRANSPORT_TRANSPORT_ID, item.mTransportId);
        cv.put(TRANSPORT_FILE_NAME, item.mFileName);
        cv.put(TRANSPORT_LOCAL_FILE_FOLDER, item.mLocalFileFolder);
        cv.put(TRANSPORT_SRC_FILE_FOLDER, item.mSrcFileFolder);
        cv.put(TRANSPORT_FILE_TIME, item.mFileTime);
        cv.put(TRANSPORT_FILE_SIZE, item.mFileSize);
        cv.put(TRANSPORT_TRANSPORT_TYPE, item.mTransportType);
        cv.put(TRANSPORT_FILE_MD5, item.mMd5);

        // Returns the new row id, or -1 when SQLite reports an error; nothing here looks for an
        // existing row with the same transport id, so duplicates are possible unless callers check
        // isExists first.
        return mDb.insert(TABLE_TRANSPORT, "", cv);
    }

    public int delete(TransportFileItem item) {
        open();
        // Removes every row whose transport_id matches the item's id, so duplicates all go at
        // once; returns the number of rows removed, 0 when none match.
        return mDb.delete(TABLE_TRANSPORT, TRANSPORT_TRANSPORT_ID + "=?",
                new String[]{String.valueOf(item.mTransportId)});
    }

    public boolean isExists(TransportFileItem item) {
        open();
        Cursor cursor = mDb.query(TABLE_TRANSPORT, TRANSPORT_COLUMNS,
                TRANSPORT_TRANSPORT_ID + "=?",
                new String[]{String.valueOf(item.mTransportId)}, null, null,
                null);
        if (cursor != null) {
            boolean isExisted = (cursor.getCount() > 0);
            cursor.close();
            return isExisted;
        }
        return false;
    }

    /**
     * 清空传送表中的文件信息.
     */
    public int clearTransportTable() {
        open();
        try {
            // A null where clause deletes all rows and returns how many were removed; any failure
            // is printed and reported as 0.
            return mDb.delete(TABLE_TRANSPORT, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void deleteTransportTable() {
        open();
        try {
            // Dropping the table leaves nothing for insert or query to use until a new instance
            // runs the CREATE TABLE statement, which only happens after close() and getInstance.
            mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSPORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
