/*
 * Keeps an in-memory index of scanned folders in two maps, primaryMap for entries of type 1 and
 * secondaryMap for type 0, and mirrors it in a database through ScanDbHelper. loadPrimary and
 * loadSecondary fill the maps from database cursors, and findStalePrimary and findStaleSecondary
 * compare the stored modification times with the file system. The add, upsert, save and update
 * methods change the maps and queue database writes in chunks of 1000. The gate makes
 * getPrimaryMap wait until openGate is called, and clearing running stops every loop early.
 * checkForUpdate and scanNewPictures react to changes on disk.
 */
package com.tencent.gallery.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ConditionVariable;

import com.tencent.device.Logger;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BucketCacheDb {
    private static String TAG = "BucketCacheDB";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BucketCacheDb sInstance = null;

    private ScanDbHelper dbHelper;
    // All maps are keyed by the hash code of the lower-cased file path.
    public HashMap primaryMap;
    /**
     * Filled by loadSecondary; updateEntry and moveToSecondary move type-0 entries here from
     * primaryMap.
     */
    public HashMap secondaryMap;
    /**
     * The entries of secondaryMap whose modification time no longer matches the disk, rebuilt by
     * findStaleSecondary; they are the same objects as in secondaryMap.
     */
    public HashMap staleSecondaryMap;
    /**
     * The entries of primaryMap whose modification time no longer matches the disk, rebuilt by
     * findStalePrimary.
     */
    public HashMap stalePrimaryMap;
    /**
     * A version number from MediaSet.nextVersion, not a clock time; updateLastScanTime replaces it
     * with a newer one.
     */
    private long lastScanTime;
    /**
     * An Android ConditionVariable starts closed, so getPrimaryMap blocks until openGate is called
     * or the 40-second timeout passes.
     */
    private ConditionVariable gate = new ConditionVariable();
    /**
     * Starts true, so open does nothing until close has been called once; every batch and scan
     * loop checks it to stop early.
     */
    private boolean running = true;
    
    private Thread updateThread;
    long lastCheckTime;
    /**
     * While this is true, checkForUpdate starts no further ChangeCheckThread.
     */
    boolean updating;

    private BucketCacheDb(Context context) {
        dbHelper = new ScanDbHelper(context);
        primaryMap = new HashMap();
        secondaryMap = new HashMap();
        staleSecondaryMap = new HashMap();
        stalePrimaryMap = new HashMap();
        lastScanTime = com.tencent.gallery.data.MediaSet.nextVersion();
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    public void updateLastScanTime() {
        this.lastScanTime = com.tencent.gallery.data.MediaSet.nextVersion();
    }

    /**
     * The lock makes concurrent first calls create a single instance; a Context passed on later
     * calls is ignored.
     */
    public static synchronized BucketCacheDb getInstance(Context context) {
        if (sInstance == null)
            sInstance = new BucketCacheDb(context);
        return sInstance;
    }

    public void open() {
        if (!running) {
            running = true;
            dbHelper.startThread();
        }
    }

    public void close() {
        running = false;
        dbHelper.stopThread();
    }

    public void closeGate() {
        gate.close();
    }

    public void openGate() {
        gate.open();
    }

    public void waitGate() {
        // Returns after 40000 ms even if the gate is still closed, so callers may go on with maps
        // that are not fully loaded.
        gate.block(40000L);
    }

    /** Ready for a full build: the database holds no folders yet (ScanManager then builds it anew). */
    public boolean isReady() {
        return dbHelper.needsRebuild();
    }

    /**
     * Rows are read as column 0 path, 1 modification time, 2 type and 3 thumbnail path. A null
     * cursor leaves both maps untouched; a close() during the loop leaves primaryMap only partly
     * filled, and the cursor is still closed.
     */
    public void loadPrimary() {
        Cursor cursor = dbHelper.getCloudBuckets();
        if (cursor != null) {
            primaryMap.clear();
            stalePrimaryMap.clear();
            try {
                while (cursor.moveToNext() && running) {
                    String path = cursor.getString(0);
                    int modified = cursor.getInt(1);
                    String thumb = cursor.getString(3);
                    ScanObjectInfo info = new ScanObjectInfo();
                    info.mFilePath = path;
                    info.mModifyDate = modified;
                    info.mThumbPath = thumb;
                    info.mType = cursor.getInt(2);
                    // The key is the hash code of the lower-cased path as a String, so two paths
                    // that differ only in case share one entry.
                    primaryMap.put(String.valueOf(path.toLowerCase().hashCode()), info);
                }
            } finally {
                cursor.close();
            }
        }
    }

    public void loadSecondary() {
        Cursor cursor = dbHelper.getLocalBuckets();
        if (cursor != null) {
            secondaryMap.clear();
            staleSecondaryMap.clear();
            try {
                while (cursor.moveToNext() && running) {
                    String path = cursor.getString(0);
                    int modified = cursor.getInt(1);
                    ScanObjectInfo info = new ScanObjectInfo();
                    info.mFilePath = path;
                    info.mModifyDate = modified;
                    // Secondary rows carry no type or thumbnail column here, so the type is set to
                    // 0 and mThumbPath stays unset.
                    info.mType = 0L;
                    secondaryMap.put(String.valueOf(path.toLowerCase().hashCode()), info);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * For each entry, asks the file system for the current modification time. A mismatch marks the
     * entry with action 2 and copies it into stalePrimaryMap, and a time of 0 changes the action
     * to 1. For example, stored 100 and disk 120 give action 2, while disk 0 gives action 1.
     */
    public void findStalePrimary() {
        stalePrimaryMap.clear();
        Set set = primaryMap.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            ScanObjectInfo info = (ScanObjectInfo) entry.getValue();
            if (key != null && info != null) {
                long modified = JniUtil.getFileLastModTime(info.mFilePath);
                if (modified != info.mModifyDate) {
                    info.mWantActionType = 2;
                    stalePrimaryMap.put(key, info);
                    // The map holds the same object, so setting the action after put still shows
                    // in stalePrimaryMap.
                    if (modified == 0L)
                        info.mWantActionType = 1;
                }
            }
        }
    }

    /**
     * Works like findStalePrimary: on a mismatch the action is 2, or 1 when the disk time is 0.
     */
    public void findStaleSecondary() {
        staleSecondaryMap.clear();
        Set set = secondaryMap.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            ScanObjectInfo info = (ScanObjectInfo) entry.getValue();
            if (key != null && info != null) {
                long modified = JniUtil.getFileLastModTime(info.mFilePath);
                if (modified != info.mModifyDate) {
                    info.mWantActionType = 2;
                    staleSecondaryMap.put(key, info);
                    if (modified == 0L)
                        info.mWantActionType = 1;
                }
            }
        }
    }

    public HashMap getPrimaryMap() {
        // Returns the live map, not a copy, once the gate is open or the wait has timed out.
        waitGate();
        return primaryMap;
    }

    /**
     * Writes one database update matched by path, then changes only an entry found in primaryMap;
     * an entry held only in secondaryMap keeps its old values in memory. A type of 0 moves the
     * entry over to secondaryMap under the same key.
     */
    public void updateEntry(String path, long type, long modified, String thumb) {
        ContentValues value = new ContentValues();
        value.put("thumb", thumb);
        value.put("modified", Long.valueOf(modified));
        value.put("type", Long.valueOf(type));
        // Double quotes in the path are doubled for the SQL string literal, so a"b becomes
        // path="a""b".
        value.put("where-key", "path=\"" + path.replace("\"", "\"\"") + "\"");
        ArrayList values = new ArrayList();
        values.add(value);
        dbHelper.sendUpdate(values, false);
        String key = String.valueOf(path.toLowerCase().hashCode());
        ScanObjectInfo info = (ScanObjectInfo) primaryMap.get(key);
        if (info != null) {
            info.mModifyDate = modified;
            info.mThumbPath = thumb;
            info.mType = type;
            if (type == 0L) {
                primaryMap.remove(key);
                secondaryMap.put(key, info);
            }
        }
    }

    /**
     * Turns each item into a database update and leaves the maps alone. A chunk is sent once 1000
     * values are pending, before the next one is added: 2500 items go as 1000 and 1000 without
     * callback and a final 500 with the callback flag. An empty batch returns true without any
     * call, so no callback fires.
     */
    public boolean saveBatch(ArrayList batch, boolean callback) {
        if (batch == null || batch.size() == 0)
            return true;
        boolean completed = true;
        ArrayList pending = new ArrayList();
        for (Iterator iterator = batch.iterator(); iterator.hasNext();) {
            ScanObjectInfo info = (ScanObjectInfo) iterator.next();
            // When stopped, returns false, but the values gathered so far are still sent below.
            if (!running) {
                completed = false;
                break;
            }
            if (pending.size() >= 1000) {
                dbHelper.sendUpdate(pending, false);
                pending = new ArrayList();
            }
            ContentValues value = new ContentValues();
            value.put("modified", Long.valueOf(info.mModifyDate));
            value.put("type", Long.valueOf(info.mType));
            value.put("thumb", info.mThumbPath);
            value.put("where-key", "path=\"" + info.mFilePath.replace("\"", "\"\"") + "\"");
            pending.add(value);
        }
        dbHelper.sendUpdate(pending, callback);
        return completed;
    }

    /**
     * Moves only non-null entries of type 0 from primaryMap to secondaryMap; other items are
     * skipped. Returns false if stopped part-way, keeping the moves already made, and touches no
     * database rows.
     */
    public boolean moveToSecondary(ArrayList data) {
        if (data == null || data.size() == 0)
            return true;
        for (Iterator iterator = data.iterator(); iterator.hasNext();) {
            ScanObjectInfo old = (ScanObjectInfo) iterator.next();
            if (!running)
                return false;
            if (old == null || old.mType != 0L)
                continue;
            String key = String.valueOf(old.mFilePath.toLowerCase().hashCode());
            primaryMap.remove(key);
            secondaryMap.put(key, old);
        }

        return true;
    }

    /**
     * Mirrors moveToSecondary for entries of type 1, moving them from secondaryMap to primaryMap.
     */
    public boolean moveToPrimary(ArrayList data) {
        if (data == null || data.size() == 0)
            return true;
        for (Iterator iterator = data.iterator(); iterator.hasNext();) {
            ScanObjectInfo old = (ScanObjectInfo) iterator.next();
            if (!running)
                return false;
            if (old == null || old.mType != 1L)
                continue;
            String key = String.valueOf(old.mFilePath.toLowerCase().hashCode());
            secondaryMap.remove(key);
            primaryMap.put(key, old);
        }

        return true;
    }

    /**
     * Inserts only paths whose key is in neither map; a repeated path within data is skipped too,
     * since its first copy has already been put. Runs under primaryMap's monitor, the same lock as
     * upsertEntries, getFilePath and getModifyDate, and sends the last chunk with the callback
     * flag after the lock is released.
     */
    public boolean addNewEntries(ArrayList data, boolean callback) {
        if (data == null || data.size() == 0)
            return true;
        boolean completed = true;
        ArrayList pending = new ArrayList();
        ContentValues map;
        synchronized (primaryMap) {
            for (Iterator iterator = data.iterator(); iterator.hasNext();) {
                ScanObjectInfo info = (ScanObjectInfo) iterator.next();
                if (!running) {
                    completed = false;
                    break;
                }
                if (pending.size() >= 1000) {
                    dbHelper.sendInsert(pending, false);
                    pending = new ArrayList();
                }
                int hash = info.mFilePath.toLowerCase().hashCode();
                if (!primaryMap.containsKey(String.valueOf(hash)) && !secondaryMap.containsKey(String.valueOf(hash))) {
                    if (info.mType == 1L)
                        primaryMap.put(String.valueOf(hash), info);
                    else
                        secondaryMap.put(String.valueOf(hash), info);
                    map = new ContentValues();
                    map.put("path", info.mFilePath);
                    map.put("modified", Long.valueOf(info.mModifyDate));
                    map.put("type", Long.valueOf(info.mType));
                    map.put("thumb", info.mThumbPath);
                    pending.add(map);
                }
            }
        }
        dbHelper.sendInsert(pending, callback);
        return completed;
    }

    /**
     * Sends every item as a replace, even when the in-memory entry already exists. The flag first
     * is true only for the first chunk sent: 1500 items go as 1000 with first=true and then 500
     * with first=false, while fewer than 1000 items go in one call with first=true.
     */
    public boolean upsertEntries(ArrayList data, boolean callback) {
        if (data == null || data.size() == 0)
            return true;
        boolean completed = true;
        ArrayList pending = new ArrayList();
        boolean first = true;
        ContentValues map;
        synchronized (primaryMap) {
            for (Iterator iterator = data.iterator(); iterator.hasNext();) {
                ScanObjectInfo info = (ScanObjectInfo) iterator.next();
                if (!running) {
                    completed = false;
                    break;
                }
                if (pending.size() >= 1000) {
                    dbHelper.sendReplace(pending, false, first);
                    pending = new ArrayList();
                    first = false;
                }
                String key = String.valueOf(info.mFilePath.toLowerCase().hashCode());
                if (info.mType == 1L) {
                    // An existing entry under the key is kept rather than replaced by info, but the
                    // database row is still rewritten.
                    if (!primaryMap.containsKey(key))
                        primaryMap.put(key, info);
                    if (secondaryMap.containsKey(key))
                        secondaryMap.remove(key);
                } else {
                    // A type other than 1 is handled as a secondary entry, so it leaves
                    // primaryMap.
                    if (primaryMap.containsKey(key))
                        primaryMap.remove(key);
                    if (!secondaryMap.containsKey(key))
                        secondaryMap.put(key, info);
                }
                map = new ContentValues();
                map.put("path", info.mFilePath);
                map.put("modified", Long.valueOf(info.mModifyDate));
                map.put("type", Long.valueOf(info.mType));
                map.put("thumb", info.mThumbPath);
                pending.add(map);
            }
        }
        dbHelper.sendReplace(pending, callback, first);
        return completed;
    }

    /**
     * picIndex is the same hash key that the maps use. The special bucket id maps straight to the
     * main folder path; any other id is looked up in primaryMap first, then secondaryMap, and
     * yields null when found in neither.
     */
    public String getFilePath(int picIndex) {
        String filePath = null;
        if (picIndex == Integer.valueOf(com.tencent.gallery.util.BucketConfig.SPECIAL_BUCKET_ID).intValue()) {
            filePath = com.tencent.gallery.util.BucketConfig.MAIN_FOLDER_PATH;
        } else {
	        synchronized(primaryMap) {
	            ScanObjectInfo info = (ScanObjectInfo)primaryMap.get(String.valueOf(picIndex));
	            if(info == null)
	                info = (ScanObjectInfo)secondaryMap.get(String.valueOf(picIndex));
	            if(info != null)
	                filePath = info.mFilePath;
	            else
	                filePath = null;
	        }
        }
        return filePath;
    }

    /**
     * Returns 0 when the key is in neither map; the stale maps are not searched.
     */
    public long getModifyDate(int picIndex) {
        long lastModifiedTime;
        synchronized(primaryMap) {
            ScanObjectInfo info = (ScanObjectInfo)primaryMap.get(String.valueOf(picIndex));
            if(info == null)
                info = (ScanObjectInfo)secondaryMap.get(String.valueOf(picIndex));
            if(info != null)
                lastModifiedTime = info.mModifyDate;
            else
                lastModifiedTime = 0L;
        }
        return lastModifiedTime; 
    }

    public void clearDb() {
        // Unlike clear, this removes the database itself and leaves the in-memory maps as they
        // are.
        dbHelper.deleteDatabaseSync();
    }

    /** Empties the maps; the database stays (it is closed, and reopens when next read). */
    public void clear() {
        dbHelper.closeDatabaseSync();
        if (primaryMap != null) {
            primaryMap.clear();
            secondaryMap.clear();
            stalePrimaryMap.clear();
            staleSecondaryMap.clear();
        }
    }
    
    /**
     * Only a ScanAlbum source whose folder is in primaryMap can trigger work. A ChangeCheckThread
     * is started only when the folder's disk time differs from the stored one, and it receives the
     * new time.
     */
    public void checkForUpdate(Context context, MediaSet source, int picIndex) {
        final long now = System.currentTimeMillis();
        // At most one background check every 10 seconds, and only one at a time.
        if( !updating && now - lastCheckTime > 10000) {
            if (source instanceof ScanAlbum) {
            	final MediaSet local = source;
                ScanObjectInfo info;
                synchronized (primaryMap) {
                    info = (ScanObjectInfo) primaryMap.get(String.valueOf(picIndex));
                }
                if (info != null && info.mFilePath != null) {
                    final String curFilePath = info.mFilePath;
                    // This file-system call runs outside the lock on primaryMap.
                    final long last = JniUtil.getFileLastModTime(curFilePath);
                    if (last != info.mModifyDate) {
                        updating = true;
                        updateThread = new ChangeCheckThread(this, "update changes", context, local, curFilePath, info, last);
                        updateThread.start();
                    }
                }
            }
        }
    }

    // Asks the media scanner to pick up image files in scanPath that curSet does not know yet.
    void scanNewPictures(Context context, MediaSet curSet, String scanPath) {
        // Gathers the files on disk into scanFileSet, keyed by the Integer hash of the lower-cased
        // path; these keys differ from the String keys used in the cache maps.
        ArrayList result = JniUtil.scanFolderPaths(scanPath, 0, 255);
        if(result != null && result.size() > 0) {
            final HashMap scanFileSet = new HashMap();
            ScanObjectInfo info;
            // The put in the update clause runs after the body, so stopping returns before the
            // current item is stored.
            for(Iterator iter = result.iterator(); iter.hasNext(); scanFileSet.put(info.mFilePath.toLowerCase().hashCode(),  info.mFilePath)) {
                info = (ScanObjectInfo)iter.next();
                if(!running) {
                    return;
                }
            }

            try {
                // The range asked for covers items plus sub-items, so every known entry of the set
                // is fetched.
                ArrayList medias = curSet.getMediaItems(0, curSet.getItemCount() + curSet.getSubItemCount());
                for(Iterator i = medias.iterator(); i.hasNext();) {
                    if(!running) {
                        return;
                    }

                    MediaItem item = (MediaItem)i.next();
                    String url = item.getFilePath();
                    if(url == null || url.length() == 0) {
                        continue;
                    }

                    // Every file that the set already knows is removed, so only files new to the
                    // set remain.
                    if(scanFileSet.containsKey(Integer.valueOf(url.toLowerCase().hashCode()))) {
                        scanFileSet.remove(Integer.valueOf(url.toLowerCase().hashCode()));
                    }
                }

                for(Iterator iter2 = scanFileSet.keySet().iterator(); iter2.hasNext();) {
                    if(!running) {
                        return;
                    }

                    Integer key = (Integer)iter2.next();
                    String scanfilefullName = (String)scanFileSet.get(key);
                    if(scanfilefullName != null) {
                        File file = new File(scanfilefullName);
                        String sname = file.getName().toLowerCase();
                        // Files that are empty, or whose names are not images by
                        // CloudUtil.isImage, are not announced.
                        if(file.length() > 0L && com.tencent.CloudService.CloudUtil.isImage(sname)) {
                    	    Logger.log(TAG, "find new pic: " + scanfilefullName + " size = " + file.length());
                            Uri uri = Uri.fromFile(file);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            // One scan broadcast is sent for each new file, which lets the system
                            // media scanner add it.
                            context.sendBroadcast(intent);
                        }
                    }
                }
            } catch(Exception e) {
                return;
            }
        }
    }

}
