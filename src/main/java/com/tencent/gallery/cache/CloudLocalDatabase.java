/*
 * Keeps a local SQLite file with a favorite table of file paths, modification times, bucket and
 * media type, plus per-owner tables of cloud file records. The constructor opens or creates the
 * database under the app cache directory, or a fixed external-storage fallback, and moves the
 * paths of an earlier database file into the new table through addFavorites. Favorite rows are
 * added singly or in batches, removed by path, and read back as the latest path, as day groups for
 * FavoriteAlbum objects, or as a path-to-ScanObjectInfo map. Cloud records need createCloudTable
 * first, which sets tableName; addCloudItem and getDeletedItems then use that table until
 * closeTable clears it.
 */
package com.tencent.gallery.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.camera.NotificationHelper;
import com.tencent.camera.tool.AppQueueNode;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudLocalDatabase {

    /**
     * Column order matches the CREATE TABLE statement, so getLatestPath and getScanInfos read
     * path, time and type by positions 1, 2 and 4.
     */
    public static final String[] favoriteColumns = {
            "id",
            "path",
            "time",
            "bucket",
            "type"

    };

    private Context mContext;
    private SQLiteDatabase mDb;

    private String mDbPath = "";
    /**
     * Quoted name of the current owner's cloud table, or null when none is selected; addCloudItem
     * writes nothing while it is null.
     */
    private String tableName;

    public CloudLocalDatabase(Context context) {
        this.mContext = context;
        SQLiteDatabase oldDb = null;

        File cacheDir = AppQueueNode.getCacheDirectory(context);
        String dbDir;
        // Falls back to a fixed directory on external storage when no cache directory is
        // available.
        if (cacheDir != null) {
            dbDir = cacheDir.getAbsolutePath() + "/local_db/";
        } else {
            dbDir = Environment.getExternalStorageDirectory()
                    + "/Android/data/com.tencent.qqcamera/cache/local_db/";
        }

        File dbDirFile = new File(dbDir);
        if (!dbDirFile.exists()) {
            dbDirFile.mkdirs();
        }

        StringBuilder dbPathBuilder = new StringBuilder();
        this.mDbPath = dbPathBuilder.append(dbDir).append("cloudlocal_02.db").toString();
        // The database stays open for the life of this object; no method here closes it.
        this.mDb = SQLiteDatabase.openOrCreateDatabase(this.mDbPath, null);
        this.mDb.execSQL(
                "CREATE TABLE IF NOT EXISTS favorite ( id integer primary key autoincrement, path TEXT,time INTEGER ,bucket INTEGER ,type INTEGER )");
        StringBuilder oldPathBuilder = new StringBuilder();
        File oldDbFile = new File(oldPathBuilder.append(dbDir).append("cloudlocal_01.db").toString());
        // Migrate the favorites of the previous database file, then remove that file
        if (oldDbFile.exists()) {
            // Stays false unless addFavorites returned 0, so any failure keeps the old file for
            // another attempt on the next construction.
            boolean migrated = false;
            try {
                oldDb = SQLiteDatabase.openOrCreateDatabase(oldDbFile.getAbsolutePath(), null);
                ArrayList<String> paths = new ArrayList<String>();

                Cursor cursor = null;
                try {
                    cursor = oldDb.query("favorite", new String[] {
                            "id", "path"
                    }, (String) null, (String[]) null, (String) null, (String) null, (String) null);
                    if (cursor != null) {
                        // On an empty table the count is 0 and the loop reads nothing, which still
                        // lets an empty list migrate successfully.
                        cursor.moveToFirst();
                        int count = cursor.getCount();
                        int pathIndex = cursor.getColumnIndex(favoriteColumns[1]);

                        for (int i = 0; i < count; ++i) {
                            paths.add(cursor.getString(pathIndex));
                            cursor.moveToNext();
                        }

                        // Only paths move over; addFavorites recomputes time, bucket and type from
                        // the file and the current config, and the old ids are not kept.
                        migrated = this.addFavorites(paths) == 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oldDb != null) {
                    oldDb.close();
                }
                // The old file is deleted only after its rows were migrated.
                if (migrated) {
                    oldDbFile.delete();
                }
            }
        }

    }

    /**
     * Inserts every path of at least two characters in one transaction, without checking for
     * existing rows, so a repeated path gets a second row. Returns 0 on success and -1 if any step
     * threw; in that case the transaction ends unmarked and all inserts of the batch are rolled
     * back.
     */
    public long addFavorites(List list) {

        int i = 0;
        boolean isSuccess = false;
        try {
            this.mDb.beginTransaction();
            // Set only after beginTransaction succeeded, so endTransaction is called only for a
            // transaction that was begun.
            isSuccess = true;
            Iterator iterat = list.iterator();

            while (iterat.hasNext()) {
                String path = (String) iterat.next();
                if (path != null && path.length() >= 2) {
                    ContentValues cont = new ContentValues();
                    Long time = JniUtil.getFileLastModTime(path);
                    cont.put("path", path);
                    cont.put("time", time);
                    cont.put("bucket", Integer.valueOf(BucketConfig.defaultBucket));
                    // Type 4 marks video files and 2 everything else; getLatestPath and loadGroups
                    // filter on these two values.
                    int type = 2;
                    if (ScanItem.isVideoFile(path)) {
                        type = 4;
                    }
                    cont.put("type", Integer.valueOf(type));
                    this.mDb.insert("favorite", "", cont);
                }
            }

            // The favorite mark runs unless the show_notification_gallery preference is true, and
            // it runs even when the list held no usable path.
            if (!FilterRecordPrefs.getInstance()
                    .getBoolean("show_notification_gallery", false)) {
                NotificationHelper.getInstance(this.mContext).markFavorite();
            }
            this.mDb.setTransactionSuccessful();
        } catch (Exception e) {
            i = -1;
        } finally {
            if (isSuccess) {
                try {
                    this.mDb.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return i;
    }

    /**
     * Deletes the rows of each path inside one transaction; returns 0, or -1 with every delete of
     * the batch rolled back if one of them throws.
     */
    public long removeFavorites(List list) {
        int i = 0;
        boolean isSuccess = false;
        try {
            this.mDb.beginTransaction();
            isSuccess = true;
            Iterator iterat = list.iterator();

            while (iterat.hasNext()) {
                String path = (String) iterat.next();
                this.mDb.delete("favorite", "path=?", new String[] {
                        path
                });
            }

            this.mDb.setTransactionSuccessful();
        } catch (Exception e) {
            i = -1;
        } finally {
            if (isSuccess) {
                try {
                    this.mDb.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return i;
    }

    /**
     * Inserts one path only if no row has it yet and returns the new row id; returns -1 for a null
     * or one-character path, an existing path, or any thrown error.
     */
    public long addFavorite(String path) {
        long ret = -1L;
        Cursor cursor = null;
        if (path != null && path.length() >= 2) {
            try {
                cursor = this.mDb.query("favorite", favoriteColumns, "path=?", new String[] {
                    path
                }, (String) null, (String) null, (String) null);
                // A null cursor is treated the same as no match.
                if (cursor == null || cursor != null && cursor.getCount() == 0) {
                    Long time = JniUtil.getFileLastModTime(path);
                    ContentValues cont = new ContentValues();
                    cont.put("path", path);
                    cont.put("time", time);
                    cont.put("bucket", Integer.valueOf(BucketConfig.defaultBucket));
                    int type = 2;
                    if (ScanItem.isVideoFile(path)) {
                        type = 4;
                    }
                    cont.put("type", Integer.valueOf(type));
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (!FilterRecordPrefs.getInstance()
                            .getBoolean("show_notification_gallery", false)) {
                        NotificationHelper.getInstance(this.mContext).markFavorite();

                    }
                    // insert returns the new row id, or -1 if SQLite rejects the row.
                    ret = this.mDb.insert("favorite", "", cont);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                AppReferenceCache.closeQuietly(cursor);
            }
        }

        return ret;
    }

    /**
     * Returns the number of rows removed; unlike the batch methods it catches nothing, so errors
     * reach the caller.
     */
    public int removeFavorite(String path) {
        return this.mDb.delete("favorite", "path=?", new String[] {
            path
        });
    }

    /**
     * Returns the newest favorite path under the current Gallery filter, where an empty selection
     * means no type filter; the limit clause rides in the orderBy argument.
     */
    public String getLatestPath() {
        String selection = "";
        if (Gallery.filterType == Gallery.FILTER_VIDEO) {
            selection = "type=4";
        } else if (Gallery.filterType == Gallery.FILTER_PHOTO) {
            selection = "type=2";
        }

        Cursor cursor = this.mDb
                .query("favorite", favoriteColumns, selection, (String[]) null, (String) null,
                        (String) null, "time desc limit 0,1 ");
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(1);
            }
            cursor.close();
        }

        return path;
    }

    /**
     * Rebuilds mGroup as one FavoriteAlbum per local calendar day of the favorite times, newest
     * day first, each carrying that day's row count.
     */
    public void loadGroups(ArrayList mGroup, MediaSet mediaSet, AlbumProvider provider) {
        String typeClause = "";
        if (Gallery.filterType == Gallery.FILTER_VIDEO) {
            typeClause = typeClause + " and type=4";
        } else if (Gallery.filterType == Gallery.FILTER_PHOTO) {
            typeClause = typeClause + " and type=2";
        }

        StringBuilder selectionBuilder = new StringBuilder();
        // GROUP BY and ORDER BY are embedded in the selection, and the trailing -- turns any text
        // appended after the selection into an SQL comment; three favorites taken on the same
        // local day come back as one row with that date and a count of 3.
        String selection = selectionBuilder.append("path != \'\' ").append(typeClause)
                .append(" group by date(time,\'unixepoch\',\'localtime\') ").append(" order by time desc").append(" --")
                .toString();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = this.mDb
                .query("favorite", new String[] {
                        "date(time,\'unixepoch\',\'localtime\')", " count(*) "
                }, selection, (String[]) null, (String) null, (String) null, (String) null);

        if (cursor != null) {
            ArrayList albums = new ArrayList();

            try {
                Path2 parentPath = mediaSet.getPath();

                while (cursor.moveToNext()) {
                    String date = cursor.getString(0);
                    if (date != null) {
                        int count = cursor.getInt(1);
                        Path2 childPath = parentPath.getChild(date);
                        // Albums the provider already knows are reused and reset (position 0, new
                        // count, name and version, cleared item cache) rather than created again.
                        FavoriteAlbum album = (FavoriteAlbum) provider.findAlbum(childPath);
                        if (album == null) {
                            album = new FavoriteAlbum(childPath, provider, mediaSet);
                        }

                        album.position = 0;
                        album.mCount = count;
                        album.setName(date);
                        album.setLastUpdated(provider.version);
                        album.mItemCache.clear();
                        albums.add(album);
                    }
                }
            } finally {
                cursor.close();
            }

            // The shared list is replaced under its own lock only after the cursor is fully read,
            // so a reader holding the lock sees either the old or the new groups; a null cursor
            // leaves the old groups in place.
            synchronized (mGroup) {
                mGroup.clear();
                mGroup.addAll(albums);
            }
        }

    }

    /**
     * Returns null instead of throwing when mDb is null.
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy) {
        return this.mDb == null
                ? null
                : this.mDb.query("favorite", columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Rows come newest first and each put overwrites, so a path stored twice ends up with the time
     * and type of its oldest row.
     */
    public Map getScanInfos() {
        HashMap<String, ScanObjectInfo> favorites = new HashMap<String, ScanObjectInfo>();
        Cursor cursor = mDb.query("favorite", favoriteColumns, null, null, null, null, "time desc");
        if (cursor != null) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                String path = cursor.getString(1);
                ScanObjectInfo info = new ScanObjectInfo();
                info.mFilePath = path;
                info.mModifyDate = cursor.getLong(2);
                info.mType = cursor.getLong(4);
                favorites.put(path, info);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return favorites;
    }

    /**
     * Only forgets the current table; the owner argument is not used and the table keeps its rows.
     */
    public void closeTable(String owner) {
        this.tableName = null;
    }

    public void createCloudTable(String owner) {
        StringBuilder nameBuilder = new StringBuilder();
        // For example owner a"b gives cloudlocal_a"b, which the next step turns into the quoted
        // identifier "cloudlocal_a""b".
        String name = nameBuilder.append("cloudlocal_").append(owner).toString();
        // Quote the identifier so the owner cannot alter the statements
        this.tableName = "\"" + name.replace("\"", "\"\"") + "\"";
        this.mDb.execSQL("CREATE TABLE IF NOT EXISTS " + this.tableName
                + " ( id integer primary key autoincrement, file_name TEXT,file_time INTEGER, file_size INTEGER, "
                + "src_file_folder TEXT, "
                + "md5 TEXT, tag TEXT, upload_time INTEGER, pic_id INTEGER," + "pic_deleted INTEGER )");
    }

    /**
     * Order matches the columns of createCloudTable; getDeletedItems finds each index by these
     * names.
     */
    private static final String[] cloudColumns = {
            "id",
            "file_name", "file_time", "file_size",
            "src_file_folder",
            "md5", "tag", "upload_time", "pic_id", "pic_deleted",
    };

    /**
     * Inserts item into the current owner table only when no row has the same file name, folder
     * and MD5, always with pic_deleted 0; returns the new row id, or -1 when no table is selected
     * or the record already exists.
     */
    public long addCloudItem(CloudFileItem item) {
        if (this.tableName == null) {
            return -1L;
        } else {
            long ret;

            Cursor cursor = this.mDb.query(this.tableName, cloudColumns,
                    "file_name=? AND src_file_folder=? AND md5=?",
                    new String[] {
                            item.mFileName, item.mSrcFileFolder, item.mMd5
                    }, (String) null, (String) null, (String) null);
            // Only a non-null cursor with at least one row counts as a duplicate; a null cursor
            // falls through to the insert.
            if (cursor != null && (cursor == null || cursor.getCount() != 0)) {
                if (cursor != null) {
                    cursor.close();
                }
                ret = -1L;
            } else {
                ContentValues values = new ContentValues();
                values.put("file_name", item.mFileName);
                values.put("file_time", Long.valueOf(item.mFileTime));
                values.put("file_size", Long.valueOf(item.mFileSize));
                values.put("src_file_folder", item.mSrcFileFolder);
                values.put("md5", item.mMd5);
                values.put("tag", item.mTag);
                values.put("upload_time", Long.valueOf(item.mUploadTime));
                values.put("pic_id", Integer.valueOf(item.mPicId));
                values.put("pic_deleted", Integer.valueOf(0));
                if (cursor != null) {
                    cursor.close();
                }

                ret = this.mDb.insert(this.tableName, "", values);
            }

            return ret;
        }
    }

    /**
     * Creates the owner's table if needed, makes it current and returns its records with
     * pic_deleted above 0, newest file time first; a null or empty owner returns an empty list and
     * leaves tableName unchanged.
     */
    public ArrayList getDeletedItems(String owner) {
        ArrayList<CloudFileItem> items = new ArrayList<CloudFileItem>();
        if (owner != null && owner.length() != 0) {
            this.createCloudTable(owner);
            if (this.tableName != null) {
                Cursor cursor = this.mDb.query(this.tableName, cloudColumns, "pic_deleted > 0 ",
                        (String[]) null, (String) null, (String) null, "file_time desc");
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex(cloudColumns[1]);
                    int timeIndex = cursor.getColumnIndex(cloudColumns[2]);
                    int sizeIndex = cursor.getColumnIndex(cloudColumns[3]);
                    int folderIndex = cursor.getColumnIndex(cloudColumns[4]);
                    int md5Index = cursor.getColumnIndex(cloudColumns[5]);
                    int tagIndex = cursor.getColumnIndex(cloudColumns[6]);
                    int uploadTimeIndex = cursor.getColumnIndex(cloudColumns[7]);
                    int picIdIndex = cursor.getColumnIndex(cloudColumns[8]);
                    cursor.moveToFirst();
                    int count = cursor.getCount();

                    for (int i = 0; i < count; ++i) {
                        CloudFileItem info = new CloudFileItem();
                        info.mFileName = cursor.getString(nameIndex);
                        info.mFileTime = cursor.getLong(timeIndex);
                        info.mFileSize = cursor.getLong(sizeIndex);
                        info.mSrcFileFolder = cursor.getString(folderIndex);
                        info.mMd5 = cursor.getString(md5Index);
                        info.mTag = cursor.getString(tagIndex);
                        info.mUploadTime = cursor.getLong(uploadTimeIndex);
                        info.mPicId = cursor.getInt(picIdIndex);
                        items.add(info);
                        cursor.moveToNext();
                    }

                    cursor.close();
                }
            }
        }

        return items;
    }
}
