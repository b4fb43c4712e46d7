/*
 * Keeps a local SQLite table of filtered folder paths, one row per path tagged with the current
 * bucket id and a video or image type code. The constructor picks a local_db directory under the
 * app cache directory, or a fixed external-storage path when none is returned, then creates the
 * directory and the filter table. getInstance lazily builds one shared instance. insertFolders and
 * removeFolders copy each Path2 suffix into the scratch list and write inside a single
 * transaction. isFilterFolder answers by exact path match.
 */
package com.tencent.gallery.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 1. 过滤文件夹数据库
 */
public class FilterFolderDb {

    /**
     * Opened once in the constructor and used by every method.
     */
    private SQLiteDatabase mDb;
    private Context mContext;

    private String mDbPath = "";
    private static FilterFolderDb instance;
    /**
     * Scratch list rebuilt at the start of each insert or remove call; it holds only the latest
     * call's suffixes.
     */
    private List paths = new ArrayList();
    /**
     * Projection for isFilterFolder, where only the row count matters.
     */
    public static final String[] columns = new String[]{
            "id","path","bucket","type"
    };


    public FilterFolderDb(Context context) {
        this.mContext = context;
        File cacheDir = AppQueueNode.getCacheDirectory(context);
        String dbDirPath = "";
        if (cacheDir != null) {
            dbDirPath = cacheDir.getAbsolutePath() + "/local_db/";
        } else {
            dbDirPath = Environment.getExternalStorageDirectory()
                    + "/Android/data/com.tencent.qqcamera/cache/local_db/";
        }
        File dir = new File(dbDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mDbPath = dbDirPath + "filter_folder.db";
        mDb = SQLiteDatabase.openOrCreateDatabase(mDbPath, null);
        mDb.execSQL("CREATE TABLE IF NOT EXISTS filter ( id integer primary key autoincrement, path TEXT,bucket INTEGER ,type INTEGER )");
    }

    /**
     * 批量添加过滤文件夹 ,事务操作
     */
    public Long  insertFolders(ArrayList targetPaths) {
       paths.clear();
       // This loop runs outside the try, so a ClassCastException from a non-Path2 element reaches
       // the caller instead of producing -1.
       for (Iterator it = targetPaths.iterator(); it.hasNext();) {
            Path2 path = (Path2)it.next();
            String pathStr = path.getSuffix();
            paths.add(pathStr);
        }

        // Makes sure endTransaction runs only for a transaction that was actually opened.
        boolean beginTransaction = false;
        try{
            // 开启事务
            mDb.beginTransaction();
            beginTransaction = true;
            for (Iterator it = paths.iterator(); it.hasNext();) {
                String path = (String)it.next();
                // Null and one-character suffixes are skipped; "/a" is stored, "/" is not.
                if(path != null && path.length() >= 2){
                    ContentValues cv = new ContentValues();
                    cv.put("path", path);
                    cv.put("bucket", BucketConfig.bucketId);
                    // 4: video, 2: image
                    cv.put("type", ScanItem.isVideoFile(path) ? 4 : 2);
                    // SQLiteDatabase.insert reports a failed row as -1 without throwing, so one
                    // bad row does not abort the batch.
                    mDb.insert("filter", "", cv);
                }

            }
            // Without this mark, endTransaction in finally rolls back every row written above.
            mDb.setTransactionSuccessful();
            // Returns 0 when the transaction commits and -1 on any exception; no row ids are
            // returned.
            return 0L;
        } catch (Exception ex){
            return -1l;
        } finally{
            if(beginTransaction){
                try {
                    mDb.endTransaction();
                } catch (Exception ignoredException) {
                }
            }
        }

    }

    public long removeFolders(ArrayList targetPaths){
        paths.clear();
        for (Iterator it = targetPaths.iterator(); it.hasNext();) {
            Path2 path = (Path2)it.next();
            String pathStr = path.getSuffix();
            paths.add(pathStr);
        }

        boolean beginTransaction = false;
        try {
            mDb.beginTransaction();
            beginTransaction = true;
            for (Iterator it = paths.iterator(); it.hasNext();) {
                String path = (String) it.next();
                if (path != null) {
                    // Removes every row with this exact path, so duplicate rows for one folder all
                    // go.
                    mDb.delete("filter","path=?",new String[]{path});
                }
            }
            mDb.setTransactionSuccessful();
            return 0;
        } catch (Exception ex){
            return -1l;
        } finally{
            if(beginTransaction){
                try {
                    mDb.endTransaction();
                } catch (Exception ignoredException) {
                }
            }
        }
    }

    /**
     * If the constructor throws, for example because the database cannot be opened, null is
     * returned and the next call tries again.
     */
    public static synchronized FilterFolderDb getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new FilterFolderDb(context);
            } catch (Exception e) {
                instance = null;
            }
        }
        return instance;
    }

    public boolean isFilterFolder(String path){
        Cursor cursor = null;
        try {
            // Case-sensitive exact match; a query error is printed and treated as not filtered.
            cursor = mDb.query("filter",columns,"path=?",new String[]{path},null,null,null);
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }finally{
            AppReferenceCache.closeQuietly(cursor);
        }
        return false;
    }

}
