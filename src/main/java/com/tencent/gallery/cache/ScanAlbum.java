/*
 * Presents one scanned folder, looked up through the data source by albumId, as a leaf media set
 * whose entries are ScanObjectInfo records in scanList. reload fills that list in one of two ways:
 * synchronously through loadScanList while retryCount is below 5, or in the background through
 * ScanAlbumLoadTask, which swaps in the loaded list, bumps the data version and notifies
 * observers. getMediaItems turns list entries into ScanItems, reusing any that the AlbumProvider
 * already holds, and getMediaItemCount falls back to a native folder count while the list is
 * empty. removeItem and delete change the list under its lock and then update BucketCacheDb.
 */
package com.tencent.gallery.cache;

import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanAlbum extends MediaSet {
    private final GalleryApp app;
    public final int albumId;
    private final String mName;
    private final Path2 mediaPath;
    private final AlbumProvider albumProvider;
    /**
     * Package-visible so that ScanAlbumLoadTask can reach the data source.
     */
    final CacheHost dataManager;
    /**
     * Readers and writers synchronize on this list object; the load task replaces the reference
     * itself.
     */
    List scanList;
    String folderPath;

    String whereClause = "bucket_id = ?";

    private Thread loadThread;
    private int retryCount = 0;
    /**
     * Compared with Gallery.albumTypeMask in getMediaItemCount and reload; when the two differ,
     * the list, the data version and the retry counter are reset.
     */
    private int loadMode = Gallery.albumTypeMask;
    private long lastModTime;
    List loadedList;

    public ScanAlbum(Path2 path, GalleryApp app, int albumId, CacheHost dataManager) {
        this(path, app, albumId, "scanalbum", dataManager);
    }

    public ScanAlbum(Path2 path, GalleryApp application, int id, String name,
            CacheHost dataManager) {
        super(path, nextVersionNumber());
        app = application;
        albumId = id;
        albumProvider = app.getAlbumProvider();
        this.dataManager = dataManager;
        mName = name;
        // Item paths are children of /scan/item/<id>; for example, id 7 gives
        // /scan/item/7/<encoded handle>.
        mediaPath = Path2.fromString("/scan/item/" + String.valueOf(id));
        // Only the main bucket starts from the data source's shared folder list, with lastModTime
        // set from getFileSize. Other albums start with an empty list and lastModTime 0, so their
        // first reload always loads.
        if (id == Integer.valueOf(BucketConfig.MAIN_BUCKET_ID).intValue()) {
            scanList = dataManager.getDataSource().mPicFolders;
            lastModTime = dataManager.getDataSource().getFileSize(albumId);
        }
        if (scanList == null) {
            scanList = new ArrayList();
        }
    }

    private void startLoadThread() {
        // Keeps at most one load thread: a new one starts only when none exists or the previous
        // one has finished.
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = new Thread(new ScanAlbumLoadTask(this));
            loadThread.start();
        }
    }

    /**
     * Runs on the caller's thread, resets loadMode to the current mask and also keeps the result
     * in loadedList.
     */
    private List loadScanList() {
        if (folderPath == null) {
            folderPath = dataManager.getDataSource().getPathByIndex(albumId);
        }
        loadMode = Gallery.albumTypeMask;
        loadedList = dataManager.getDataSource().scanFolder(folderPath, loadMode);
        return loadedList;
    }

    public static ScanObjectInfo getObjectInfo(CacheHost manager, int id, String path) {
        return manager.getDataSource().buildFilePath(id, path);
    }

    @Override
    public ArrayList getMediaItems(int start, int count) {
        ArrayList result = new ArrayList();

        // A request for only the first item while the list is still empty is answered from the
        // cover path, without a scan. The item id is the last segment after splitting on / or \;
        // for example, "/sdcard/DCIM/a.jpg" gives "a.jpg".
        String currentPath = getCoverPath();
        if (currentPath != null && currentPath.length() > 0 && start == 0 && count == 1
                && scanList.size() == 0) {
            AlbumProvider albumProvider = app.getAlbumProvider();
            String childId = "";
            if (currentPath != null) {
                String[] array = currentPath.split("/|\\\\");
                if (array != null && array.length > 0) {
                    childId = array[array.length - 1];
                }
            }
            Path2 itemPath = mediaPath.getChild(Uri.encode(childId));
            ScanObjectInfo objectInfo = new ScanObjectInfo();
            objectInfo.mFilePath = currentPath;
            // The file's current modification time goes into the info, so that an already cached
            // ScanItem is refreshed with it.
            long lastModTime = JniUtil.getFileLastModTime(currentPath);
            objectInfo.mModifyDate = lastModTime;
            ScanItem mediaItem = (ScanItem) albumProvider.getMediaObject(itemPath);
            if (mediaItem == null) {
                mediaItem = new ScanItem(itemPath, app, albumId, objectInfo, dataManager);
            } else {
                mediaItem.updateObjectInfo(objectInfo);
            }
            mediaItem.setObserver(this);
            result.add(mediaItem);
        } else {
            synchronized (scanList) {
                // end is clamped to the list size. For example, start 10 and count 20 over 25
                // entries returns entries 10 to 24, and a start past the size returns an empty
                // list.
                int end = Math.min(start + count, scanList.size());
                AlbumProvider albumProvider = app.getAlbumProvider();
                for (int i = start; i < end; i++) {
                    ScanObjectInfo objectInfo = (ScanObjectInfo) scanList.get(i);
                    Path2 itemPath = mediaPath
                            .getChild(Uri.encode(objectInfo.getObjectHandle()));
                    ScanItem mediaItem = (ScanItem) albumProvider.getMediaObject(itemPath);
                    if (mediaItem == null) {
                        mediaItem = new ScanItem(itemPath, app, albumId, objectInfo, dataManager);
                    } else {
                        mediaItem.updateObjectInfo(objectInfo);
                    }
                    mediaItem.setObserver(this);
                    result.add(mediaItem);
                }
            }
        }

        return result;
    }

    @Override
    protected int indexOfItem(Path2 path, ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MediaItem2 cur = (MediaItem2) list.get(i);
            if (cur != null && cur.getPathString() != null
                    && cur.getPathString().equalsIgnoreCase(path.toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getMediaItemCount() {
        // If loadMode has drifted from the current mask, the cached list and the version are
        // dropped, so the next reload scans again.
        if (loadMode != Gallery.albumTypeMask) {
            mDataVersion = 0;
            if (scanList != null) {
                synchronized (scanList) {
                    scanList.clear();
                }
            }
            retryCount = 0;
        }
        int count = 0;

        // The native count, with 100000 passed as its limit, is used only while no list is loaded.
        if (scanList != null && scanList.size() != 0) {
            count = scanList.size();
        } else {
            if (folderPath == null) {
                folderPath = dataManager.getDataSource().getPathByIndex(albumId);
            }
            count = JniUtil.getFolderItemCount(folderPath, 100000, Gallery.albumTypeMask);
        }

        return count;
    }

    /**
     * Removes the item's info object from the list. If it is absent but the only entry has the
     * same file path, the list is cleared instead. When the list ends up empty, the folder's
     * bucket entry is zeroed, and then the last scan time is updated. Exceptions are swallowed.
     */
    public void removeItem(ScanItem item) {
        try {
            if (scanList != null) {
                synchronized (scanList) {
                    if (item != null && scanList.size() > 0) {
                        if (scanList.contains(item.objectInfo)) {
                            scanList.remove(item.objectInfo);
                        } else if (scanList.size() == 1) {
                            ScanObjectInfo info = (ScanObjectInfo) scanList.get(0);
                            if (info != null
                                    && info.mFilePath.equals(item.objectInfo.mFilePath)) {
                                scanList.clear();
                            }
                        }

                        BucketCacheDb bd = BucketCacheDb.getInstance(app.getAndroidContext());
                        if (scanList.size() == 0) {
                            // 更新目录缩略图信息
                            bd.updateEntry(getFolderPath(), 0, 0, "");
                        }

                        // 重置logic更新时间
                        bd.updateLastScanTime();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void notifyContentChanged() {
        super.notifyContentChanged();
    }

    @Override
    public String getFolderPath() {
        if (folderPath == null) {
            folderPath = dataManager.getDataSource().getPathByIndex(albumId);
        }
        return folderPath;
    }

    @Override
    public void resetLoadState() {
        retryCount = 0;
    }

    /**
     * Clearing the list here makes the next reload see an empty list and load again.
     */
    @Override
    public void setDataVersion(long contentDirty) {
        mDataVersion = contentDirty;
        if (scanList != null) {
            scanList.clear();
        }
    }

    @Override
    public long reload() {
        long modTime = 0;

        folderPath = getFolderPath();
        if (folderPath != null) {
            long lastModTimeNow = JniUtil.getFileLastModTime(folderPath);
            if (lastModTimeNow == 0) {
                lastModTimeNow = 1;
            }

            if (loadMode != Gallery.albumTypeMask) {
                mDataVersion = 0;
                if (scanList != null) {
                    synchronized (scanList) {
                        scanList.clear();
                    }
                }
                retryCount = 0;
            }

            // Work happens when nothing has been loaded yet, when the folder time changed, or when
            // the list is empty. Matching times with a non-empty list refresh in the background;
            // otherwise a synchronous load runs, and only while retryCount is below 5.
            if (lastModTime == 0
                    || (lastModTimeNow != lastModTime || scanList == null || scanList.size() == 0)) {
                if (lastModTimeNow == lastModTime && scanList != null && scanList.size() != 0) {
                    long version = nextVersionNumber();
                    mDataVersion = version;
                    startLoadThread();
                    retryCount = 0;
                } else if (retryCount < 5) {
                    mDataVersion = nextVersionNumber();
                    List loaded = loadScanList();
                    synchronized (scanList) {
                        scanList.clear();
                        if (loaded != null) {
                            scanList.addAll(loaded);
                        }
                    }
                    // Each synchronous load uses up one retry; once the count reaches 5, only
                    // resetLoadState or a loadMode reset allows loading again.
                    retryCount++;
                }
                // The new time is recorded even when the retry limit skipped the load.
                lastModTime = lastModTimeNow;
            }
            modTime = mDataVersion;
        }

        return modTime;
    }

    @Override
    public int getSupportedOperations() {
        return 1029;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

    @Override
    public void delete() {
        if (scanList != null) {
            // delete bucket item from bucket
            try {
                synchronized (scanList) {
                    if (scanList.size() == 0) {
                        List loaded = loadScanList();
                        if (loaded != null) {
                            scanList.addAll(loaded);
                        }
                    }
                    Iterator iterator = scanList.iterator();
                    while (iterator.hasNext()) {
                        ScanObjectInfo info = (ScanObjectInfo) iterator.next();
                        File f = new File(info.mFilePath);
                        if (f.exists()) {
                            f.delete();
                        }
                    }

                    scanList.clear();
                }

                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                app.getContentResolver().delete(baseUri,
                        whereClause, new String[] {
                                String.valueOf(albumId)
                        });

                BucketCacheDb bd = BucketCacheDb.getInstance(app.getAndroidContext());
                // 更新buckets
                bd.updateEntry(getFolderPath(), 0, 0, "");
                // 更新最后修改时间
                bd.updateLastScanTime();
            } catch (Exception e) {
            }
        }
    }
}
