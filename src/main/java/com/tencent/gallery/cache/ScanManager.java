/*
 * Drives folder scanning on a single background HandlerThread. start opens the store, sets the
 * scanning flag and queues a full scan, which runs scanInWorker. That method chooses between a
 * fresh volume scan, a MediaStore-based rebuild when the cache file's code changed, and loading
 * cached entries followed by the incremental scanAll. Long loops check the volatile scanning flag,
 * which pause clears once the reference count falls to zero. Failures reset the saved "oldnode"
 * code, and successful changes send the bucket-db update broadcast.
 */
package com.tencent.gallery.cache;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;
import com.tencent.util.CameraConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ScanManager {

    static final int MSG_SCAN_ALL = 0x01;
    static final int MSG_SCAN_SINGLE = 0x02;
    static final int MSG_SCAN_FOLDER_TYPE = 0x03;

    private String cacheFilePath = "/mnt/sdcard/android/tencent_cache.dat";

    /**
     * Written by ScanHandlerCallback on the worker and read by sendScanMessage; 0 means no message
     * is being handled.
     */
    int currentMessage = 0x00;

    private static ScanManager instance = null;

    private HandlerThread scanThread;
    private Handler mHandler;
    /**
     * Volatile so that the worker's loops see pause clearing it.
     */
    private volatile boolean scanning;
    private GalleryApp app;
    /**
     * Raised only through incrementRef and lowered by each pause.
     */
    private int refCount = 0;

    PicFolderScanner scanHolder;

    /**
     * Lazy singleton without synchronization; the app passed on later calls is ignored.
     */
    public static ScanManager getInstance(GalleryApp app) {

        if (instance == null) {
            instance = new ScanManager(app);
        }
        return instance;
    }

    private ScanManager(GalleryApp app) {

        this.app = app;
        this.scanHolder = PicFolderScanner.getInstance(this.app.getAndroidContext());
    }

    public int incrementRef() {
        refCount++;
        return refCount;
    }

    public int decrementRef() {
        refCount--;
        return refCount;
    }

    public void start() {

        // Proceeds only when no scan is running; otherwise a scan is already running on the
        // current worker. Each start builds a new HandlerThread and queues a full scan.
        if (!scanning) {
            scanning = true;
        } else {
            return;
        }

        // The store is opened and the native scan state set to 0 before the worker starts; pause
        // reverses both.
        scanHolder.getStore().open();
        JniUtil.setScanState(0);
        scanThread = new HandlerThread("Scanner Worker", Process.THREAD_PRIORITY_BACKGROUND);
        scanThread.start();
        mHandler = new Handler(scanThread.getLooper(), new ScanHandlerCallback(this));
        mHandler.sendEmptyMessage(MSG_SCAN_ALL);
    }

    /**
     * Decrements first. With refCount 2, the first pause leaves 1 and keeps scanning; at 0 or
     * below it clears the flag, closes the store, sets the native state to 1 and quits the looper,
     * which drops any queued messages.
     */
    public void pause() {

        if (decrementRef() <= 0) {
            scanning = false;
        } else {
            return;
        }

        scanHolder.getStore().close();
        JniUtil.setScanState(1);

        if (scanThread != null) {
            try {
                if (scanThread.getLooper() != null) {
                    scanThread.getLooper().quit();
                }
            } catch (Exception e) {
            }
            scanThread = null;
        }
    }

    /**
     * Removing pending copies first collapses repeated requests into one. A single scan is delayed
     * 200 ms and is not queued while a full scan is being handled; nothing is sent before start
     * has created the handler.
     */
    public void sendScanMessage(int messageId) {
        if (mHandler != null) {
            mHandler.removeMessages(messageId);
            if (MSG_SCAN_SINGLE == messageId) {
                if (currentMessage != MSG_SCAN_ALL) {
                    mHandler.sendEmptyMessageDelayed(MSG_SCAN_SINGLE, 200);
                }
            } else {
                mHandler.sendEmptyMessage(messageId);
            }
        }
    }

    final void scanInWorker() {

        try {
            Process.setThreadPriority(1);

            BucketCacheDb store = scanHolder.getStore();
            // Readers are held at the gate while the worker rebuilds; each of the three branches
            // reopens it once its primary data is in place.
            store.closeGate();

            // When the store reports ready, the cache file is ensured and everything is rebuilt
            // from the volume folders.
            if (store.isReady()) {
                ensureCacheFile();
                scanAlbums(scanHolder);
            } else if (checkCodeChanged()) {
                // reload all directories
                store.clear();
                scanMediaStore(scanHolder);
                store.updateLastScanTime();
                Intent intent = new Intent("com.tencent.bucketdb.update");
                app.getAndroidContext().sendBroadcast(intent);
            } else {
                store.clear();
                // load primary cache
                store.loadPrimary();
                // open gate so existing caches can read
                store.openGate();

                // load secondary cache
                if (scanning) {
                    store.loadSecondary();

                    if (scanning) {
                        // perform scanning
                        scanAll(scanHolder);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure resets the saved code, so a later checkCodeChanged reports a change
            // unless the file's code is itself 0.
            resetNode();
            e.printStackTrace();
        }
    }

    /**
     * Wipes the database and the in-memory cache, inserts the volume folders as new entries, opens
     * the gate, then syncs the main folder against MediaStore. The early-stop path also opens the
     * gate so readers are not left waiting.
     */
    private void scanAlbums(PicFolderScanner store) {
        BucketCacheDb cookie = store.getStore();
        cookie.clearDb();
        cookie.clear();

        // fetch list of media directories
        ArrayList<ScanObjectInfo> rawFolders = store.getVolumeFolders();

        if (!scanning) {
            cookie.openGate();
            return;
        }

        if (!cookie.addNewEntries(rawFolders, true)) {
            // merge failed
            resetNode();
        }

        cookie.openGate();

        if (scanning) {
            syncFolderMedia(BucketConfig.MAIN_FOLDER_PATH);
        }
    }

    /**
     * Loads the cached primary entries and opens the gate before upserting the current volume
     * folders. A stop after the upsert resets the code instead of syncing the main folder.
     */
    private void scanMediaStore(PicFolderScanner scanHolder) {

        BucketCacheDb store = scanHolder.getStore();
        store.loadPrimary();
        // open gate so existing caches can read
        store.openGate();

        if (scanning) {
            ArrayList<ScanObjectInfo> volumeFolders = scanHolder.getVolumeFolders();

            if (scanning) {
                if (!store.upsertEntries(volumeFolders, true)) {
                    // merge failed
                    resetNode();
                }

                if (!scanning) {
                    resetNode();
                } else {
                    syncFolderMedia(BucketConfig.MAIN_FOLDER_PATH);
                }
            }
        }
    }

    /**
     * Makes two passes, over stale primary folders and then stale secondary folders. For each
     * folder it collects files found in neither map, refreshes the modification time and type, and
     * syncs large folders against MediaStore. After waitGate it moves folders between primary and
     * secondary, adds the new files, saves all visited folders and broadcasts. Every stop or
     * failed write resets the code and returns before later steps.
     */
    final void scanAll(PicFolderScanner scanHolder) {
        BucketCacheDb cookie = scanHolder.getStore();
        ArrayList<ScanObjectInfo> secondaryVolumes = new ArrayList<ScanObjectInfo>();
        ArrayList<ScanObjectInfo> primaryVolumes = new ArrayList<ScanObjectInfo>();
        ArrayList<ScanObjectInfo> volumeFolders = new ArrayList<ScanObjectInfo>();
        ArrayList<ScanObjectInfo> folderFiles = new ArrayList<ScanObjectInfo>();

        cookie.findStalePrimary();
        Iterator<ScanObjectInfo> iterator = cookie.stalePrimaryMap.values().iterator();

        while (iterator.hasNext()) {
            ScanObjectInfo folder = iterator.next();
            if (!scanning) {
                resetNode();
                return;
            }
            // check contents of folder
            ArrayList<ScanObjectInfo> fList = JniUtil.getPicFolder(folder.mFilePath,
                    Gallery.scanTypeMask);
            if (fList != null) {
                for (ScanObjectInfo fItem : fList) {
                    if (!scanning) {
                        resetNode();
                        return;
                    }
                    // Keys are the decimal string of the lowercased path's hashCode, so "/A.jpg"
                    // and "/a.jpg" give the same key.
                    String hc = String.valueOf(fItem.mFilePath.toLowerCase().hashCode());
                    if (!cookie.primaryMap.containsKey(hc)
                            && !cookie.secondaryMap.containsKey(hc)) {
                        folderFiles.add(fItem);
                    }
                }
            }
            folder.mModifyDate = JniUtil.getFileLastModTime(folder.mFilePath);
            folder.mType = JniUtil.getFolderType(folder.mFilePath);
            // Type-0 folders are collected for moveToSecondary; any other type empties the thumb
            // path and updates the entry at once.
            if (folder.mType == 0) {
                primaryVolumes.add(folder);
            } else {
                folder.mThumbPath = "";
                BucketCacheDb.getInstance(app.getAndroidContext()).updateEntry(folder.mFilePath, folder.mType,
                        folder.mModifyDate, "");
            }
            int count = JniUtil.getFolderItemCount(folder.mFilePath,
                    1000, Gallery.scanTypeMask);
            // A sync runs when the count reaches 1000 (also the limit passed in) or when the
            // folder's hash key equals the main bucket id.
            if (count >= 1000
                    || String.valueOf(folder.mFilePath.toLowerCase().hashCode()).equals(
                            BucketConfig.MAIN_BUCKET_ID)) {
                updateCacheCode();
                syncFolderMedia(folder.mFilePath);
            }
            volumeFolders.add(folder);
        }
        updateCacheCode();// update cache

        // endof stale primary
        cookie.findStaleSecondary();
        iterator = cookie.staleSecondaryMap.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo folder = iterator.next();
            if (!scanning) {
                resetNode();
                return;
            }

            // check contents of folder
            ArrayList<ScanObjectInfo> fList = JniUtil.getPicFolder(folder.mFilePath,
                    Gallery.scanTypeMask);
            if (fList != null) {
                for (ScanObjectInfo fItem : fList) {
                    if (!scanning) {
                        resetNode();
                        return;
                    }
                    String hc = String.valueOf(fItem.mFilePath.toLowerCase().hashCode());
                    if (!cookie.primaryMap.containsKey(hc)
                            && !cookie.secondaryMap.containsKey(hc)) {
                        folderFiles.add(fItem);
                    }
                }
            }

            folder.mModifyDate = JniUtil.getFileLastModTime(folder.mFilePath);
            folder.mType = JniUtil.getFolderType(folder.mFilePath);
            // Secondary folders with a positive type are collected for moveToPrimary.
            if (folder.mType > 0) {
                secondaryVolumes.add(folder);
            }
            // Folders containing a .nomedia file are never synced, whatever their size.
            if (!new File(folder.mFilePath + "/.nomedia").exists()) {
                int count = JniUtil.getFolderItemCount(folder.mFilePath,
                        1000, 255);
                if (count >= 1000) {
                    updateCacheCode();
                    syncFolderMedia(folder.mFilePath);
                }
            }
            volumeFolders.add(folder);
        }// endof secondary
        cookie.waitGate();// wait gate lock free

        if (!scanning) {
            resetNode();
            return;
        }
        // Primary folders of type 0 move to secondary, and secondary folders with a positive type
        // move to primary.
        cookie.moveToSecondary(primaryVolumes);
        cookie.moveToPrimary(secondaryVolumes);

        if (!cookie.addNewEntries(folderFiles, false)) {
            resetNode();
            return;
        }
        if (!scanning) {
            resetNode();
            return;
        }

        // 更新现有MediaSet 文件大小/类型 ==> BucketCacheDb
        if (!cookie.saveBatch(volumeFolders, false)) {
            // merge failed
            resetNode();
            return;
        }

        updateCacheCode();

        // volumeFolders is non-empty whenever any stale folder was visited, so a visit alone is
        // enough to trigger the update.
        if (scanning && (folderFiles.size() > 0 || volumeFolders.size() > 0)) {
            cookie.updateLastScanTime();
            Intent intent = new Intent("com.tencent.bucketdb.update");
            app.getAndroidContext().sendBroadcast(intent);
        }

    }

    // Reconciles the media store entries of a folder with the files found on disk.
    private void syncFolderMedia(String folderPath) {
        // Lists the folder's files natively with mask 255; an empty or null listing returns before
        // any query.
        ArrayList<ScanObjectInfo> fList = JniUtil.scanFolderPaths(folderPath, 0,
                255);
        if (fList == null || fList.size() <= 0) {
            return;
        }
        // Keys are int hashCodes of lowercased paths; two paths with equal hashes share one slot,
        // and the later path wins.
        HashMap<Integer, String> map = new HashMap<Integer, String>();

        for (ScanObjectInfo fItem : fList) {
            if (!scanning) {
                return;
            }
            map.put(fItem.mFilePath.toLowerCase().hashCode(), fItem.mFilePath);
        }
        // Both queries select rows whose bucket_id is the hash of the lowercased folder path, with
        // non-empty data and a size above 0.
        final String where = " bucket_id = ? AND _data != '' AND _size > 0 ";
        final String[] SIZE_PROJECTION = new String[] {
            Images.Media.DATA
        };
        Cursor c = app.getAndroidContext().getContentResolver()
                .query(Images.Media.EXTERNAL_CONTENT_URI, SIZE_PROJECTION, where,
                        new String[] {
                            String.valueOf(folderPath.toLowerCase().hashCode())
                        }, null);
        if (c != null) {
            Cursor vc = app
                    .getAndroidContext()
                    .getContentResolver()
                    .query(Video.Media.EXTERNAL_CONTENT_URI, SIZE_PROJECTION, where,
                            new String[] {
                                String.valueOf(folderPath.toLowerCase().hashCode())
                            }, null);
            // If the video query returns null, the image cursor is closed and nothing is changed.
            if (vc == null) {
                c.close();
                return;
            }
            try {
                // Rows matched to a disk file are removed from the map; rows with no match are
                // deleted by exact _data. Matching uses lowercase hashes, so differences in case
                // still match.
                while (c.moveToNext()) {
                    if (!scanning) {
                        return;
                    }
                    String pp = c.getString(0);
                    if (pp == null) {
                        continue;
                    }
                    if (map.containsKey(pp.toLowerCase().hashCode())) {
                        map.remove(pp.toLowerCase().hashCode());
                    } else {
                        Uri deleteUri = Images.Media.EXTERNAL_CONTENT_URI;
                        app.getContentResolver().delete(deleteUri, "_data=?", new String[] {pp});
                    }
                }
                while (vc.moveToNext()) {
                    if (!scanning) {
                        return;
                    }
                    String pp = vc.getString(0);
                    if (pp == null) {
                        continue;
                    }
                    if (map.containsKey(pp.toLowerCase().hashCode())) {
                        map.remove(pp.toLowerCase().hashCode());
                    } else {
                        Uri deleteUri = Video.Media.EXTERNAL_CONTENT_URI;
                        app.getContentResolver().delete(deleteUri, "_data=?", new String[] {pp});
                    }
                }

                // The paths left in the map are files on disk that have no image or video row.
                Set<Integer> ks = map.keySet();
                Iterator<Integer> ii = ks.iterator();
                while (ii.hasNext()) {
                    if (!scanning) {
                        return;
                    }
                    String path = map.get(ii.next());
                    if (path != null) {
                        File f = new File(path);
                        String fn = f.getName().toLowerCase();
                        // Remaining files with non-zero length that pass AppQueueNode.isMediaFile
                        // are handed to the system media scanner.
                        if (f.length() > 0 && AppQueueNode.isMediaFile(fn)) {
                            CameraConfig.stub("FileScannerService", "find new pic: " + path
                                    + " size = " + f.length());
                            Uri contentUri = Uri.parse("file://" + path);
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    contentUri);
                            app.getAndroidContext().sendBroadcast(mediaScanIntent);
                        }
                    }
                }
            } finally {
                // Runs on the early returns taken when scanning stops, so both cursors are always
                // closed here.
                c.close();
                vc.close();
            }
        }
    }

    /**
     * A lighter pass over stale primary folders only: it refreshes each type and, for type-0
     * folders, records the modification time and moves them to secondary. A stop returns before
     * any move. The scan time is updated and the broadcast sent only when at least one folder
     * moved.
     */
    final void scanFolderTypes() {
        BucketCacheDb cookie = scanHolder.getStore();
        ArrayList<ScanObjectInfo> primaryVolumes = new ArrayList<ScanObjectInfo>();

        cookie.findStalePrimary();

        Iterator<ScanObjectInfo> iterator = cookie.stalePrimaryMap.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo folder = iterator.next();

            if (!scanning) {
                return;
            }
            folder.mType = JniUtil.getFolderType(folder.mFilePath);
            if (folder.mType == 0) {
                folder.mModifyDate = JniUtil.getFileLastModTime(folder.mFilePath);
                primaryVolumes.add(folder);
            }
        }

        // 从主存储设备中移除不存在的目录 ==> BucketCacheDb
        cookie.moveToSecondary(primaryVolumes);

        if (scanning && primaryVolumes.size() > 0) {
            // 更新最后修改时间 ==> BucketCacheDb
            cookie.updateLastScanTime();

            Intent intent = new Intent("com.tencent.bucketdb.update");
            app.getAndroidContext().sendBroadcast(intent);
        }
    }

    private void ensureCacheFile() {
        // Prefers the storage directory from ScanDbHelper and keeps the current path when that is
        // null. The code is saved only when the file is newly created; an IOException is printed
        // and leaves the saved code unchanged.
        File externalDir = ScanDbHelper.getStorageDir(app.getAndroidContext());
        if (externalDir != null) {
            cacheFilePath = externalDir.getAbsolutePath() + "/tencent_cache.dat";
        }
        File cacheFile = new File(cacheFilePath);
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
                int hashCode = JniUtil.getCode(cacheFilePath);
                FilterRecordPrefs.getInstance().putInt("oldnode", hashCode);
                FilterRecordPrefs.getInstance().save();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the native code of the cache file with the saved one, which defaults to 0. On a
     * difference it saves the new code, so an immediate second call returns false.
     */
    private boolean checkCodeChanged() {
        boolean changed = false;
        ensureCacheFile();
        app.getAndroidContext();
        int oldCode = FilterRecordPrefs.getInstance().getInt("oldnode", 0);
        int nowCode = JniUtil.getCode(cacheFilePath);
        if (nowCode != oldCode) {
            changed = true;
            FilterRecordPrefs.getInstance().putInt("oldnode", nowCode);
            FilterRecordPrefs.getInstance().save();
        }
        return changed;
    }

    private void updateCacheCode() {
        ensureCacheFile();
        int hashCode = JniUtil.getCode(cacheFilePath);
        FilterRecordPrefs.getInstance().putInt("oldnode", hashCode);
        FilterRecordPrefs.getInstance().save();
    }

    /**
     * Writing 0 makes the next checkCodeChanged report a change unless the file's own code is 0.
     */
    private void resetCacheCode() {
        FilterRecordPrefs.getInstance().putInt("oldnode", 0);
        FilterRecordPrefs.getInstance().save();
    }

    private void resetNode() {
        resetCacheCode();
    }
}
