/*
 * Keeps one process-wide cache of cloud favourites and of locally marked favourite files, created
 * through getInstance. The constructor starts LoadLocalDbThread to fill scanInfos from
 * CloudLocalDatabase; that thread then starts MissingFileCleanThread to drop entries whose files
 * are gone. Cloud replies arrive through BusinessCallback and LoginCallback, which update
 * cloudItems, itemsByMd5 and the size fields, pass codes to handleErrorCode and report to the
 * TransportListener objects in listeners. Thumbnail and preview lookups read these caches and
 * request missing images, and the later replies write the files that the next lookup finds.
 */
package com.tencent.gallery.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;

import com.tencent.CloudService.CloudCacheManager;
import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;
import com.tencent.CloudService.CloudInterface.ICloudTransportCallback;
import com.tencent.CloudService.CloudServiceInstance;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.LoginActivity;
import com.tencent.CloudService.TransportFileItem;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FavoriteManager {
    private static FavoriteManager instance;
    private Context mContext;
    /**
     * CloudFileItem objects from list replies, kept newest first by sort() and emptied by
     * clearCache.
     */
    ArrayList cloudItems;
    /**
     * Maps an md5 to its CloudFileItem. Every access in this package locks on the map itself.
     */
    Map itemsByMd5;
    /**
     * Maps a local file path to its ScanObjectInfo for files marked as favourites.
     * LoadLocalDbThread replaces the whole map with the database contents.
     */
    Map scanInfos;
    /**
     * MediaSet version number set when a list reply or a cleanup changes the data; 0 after
     * clearCache.
     */
    long lastUpdateTime;
    /**
     * Version number refreshed by updateSyncTime whenever local favourites or the cloud cache
     * change through this class.
     */
    private long syncTime = 0;
    ArrayList listeners;
    /**
     * Task ids of list requests still awaiting a reply, locked on itself. Replies for ids not in
     * this list are dropped.
     */
    ArrayList pendingTaskIds;
    public CloudLocalDatabase mCloudLocalDB;
    long lastCleanTime;
    public double totalSize;
    public double usedSize;
    public long previousSize;
    public long currentSize;
    public int mCloudCount;
    /**
     * Task id of the outstanding size request, or -1 when there is none. It is static, so it
     * belongs to the class rather than to the instance.
     */
    static long mTaskIdGetSize;
    /**
     * True while MissingFileCleanThread runs, which stops startCleanupIfDue from starting a second
     * one.
     */
    public static boolean cleanupRunning;
    String thumbDir;
    String previewDir;
    /**
     * Md5s whose thumbnail reply had no usable image; getThumbPath answers "no_this_photo" for
     * them.
     */
    Set noThumbMd5s;
    /**
     * Md5s whose preview reply had no usable image; getPreviewPath answers "no_this_photo" for
     * them.
     */
    Set noPreviewMd5s;
    Object dbLock;
    /**
     * True while a loader thread runs; that thread clears it when it finishes.
     */
    boolean dbLoading;
    /**
     * Kept by a list reply that loaded items. It is reset to 0 by clearCache, by the login code,
     * and by any list reply that loaded nothing.
     */
    long listTaskId;
    /**
     * Counts automatic login attempts made after code -92; it only ever holds 0 or 1.
     */
    private int loginRetryCount;
    private ICloudLoginCallback loginCallback;
    /**
     * Prefix joined with an md5 to look up a CloudImageItem through Path2.
     */
    String cloudItemPath;
    private ICloudBusinessCallback mBusinessCallback;
    private ICloudTransportCallback transportCallback;
    
    /**
     * The collections and callbacks are built before the loader thread starts. mCloudLocalDB is
     * created before startLoadingDb because the thread reads it at once. onInitHook runs before
     * the database exists.
     */
    private FavoriteManager(final Context mContext) {
        this.cloudItems = new ArrayList();
        this.itemsByMd5 = new HashMap();
        this.scanInfos = new HashMap();
        this.listeners = new ArrayList();
        this.pendingTaskIds = new ArrayList();
        this.dbLock = new Object();
        this.dbLoading = false;
        this.listTaskId = 0L;
        this.loginRetryCount = 0;
        this.loginCallback = new LoginCallback(this);
        this.cloudItemPath = "/cloud/item/1";
        this.mBusinessCallback = new BusinessCallback(this);
        this.transportCallback = new CloudTransportCallback(this);
        this.mContext = mContext;
        this.onInitHook();
        this.mCloudLocalDB = new CloudLocalDatabase(this.mContext);
        this.startLoadingDb();
        this.noThumbMd5s = new HashSet();
        this.noPreviewMd5s = new HashSet();
    }
    
    /**
     * Synchronized so only one instance is built. If the constructor throws, null is returned and
     * the next call tries again.
     */
    public static synchronized FavoriteManager getInstance(final Context context) {
        if (FavoriteManager.instance == null) {
            try {
                FavoriteManager.instance = new FavoriteManager(context);
            }
            catch (Exception ex) {
                FavoriteManager.instance = null;
            }
        }
        return FavoriteManager.instance;
    }
    
    /**
     * Returns the instance without creating one, so the result is null before the first successful
     * getInstance.
     */
    public static FavoriteManager peekInstance() {
        return FavoriteManager.instance;
    }
    
    /**
     * dbLoading keeps a second loader from starting while one runs; LoadLocalDbThread clears the
     * flag at the end of its run.
     */
    public void startLoadingDb() {
        if (!this.dbLoading) {
            this.dbLoading = true;
            new LoadLocalDbThread(this).start();
        }
    }
    
    /**
     * Starts at most one cleanup, and not within 5000 ms of the previous one ending. Because
     * lastCleanTime starts at 0, the first call passes, while a call 3000 ms after a cleanup ended
     * is skipped.
     */
    public void startCleanupIfDue() {
        final long currentTimeMillis = System.currentTimeMillis();
        if (!FavoriteManager.cleanupRunning && currentTimeMillis - this.lastCleanTime >= 5000L) {
            FavoriteManager.cleanupRunning = true;
            new MissingFileCleanThread(this).start();
        }
    }
    
    public void onInitHook() {
    }
    
    /**
     * A failed task is reported with code 1000001 instead of its own code. Example: success false
     * with code 0 reaches onProgress as (taskType, 1000001). Null entries in listeners are
     * skipped.
     */
    public void notifyTaskResult(final int taskType, final boolean success, int resultCode, final Object data) {
        if (!success) {
            resultCode = 1000001;
        }
        for (int i = 0; i < this.listeners.size(); ++i) {
            final TransportListener transportListener = (TransportListener) this.listeners.get(i);
            if (transportListener != null) {
                transportListener.onProgress(taskType, resultCode);
            }
        }
    }
    
    /**
     * Uses the same failure mapping as notifyTaskResult, but hands the code and the message to
     * onResult.
     */
    public void notifyTaskError(final boolean success, int resultCode, final String message) {
        if (!success) {
            resultCode = 1000001;
        }
        for (int i = 0; i < this.listeners.size(); ++i) {
            final TransportListener transportListener = (TransportListener) this.listeners.get(i);
            if (transportListener != null) {
                transportListener.onResult(resultCode, message);
            }
        }
    }
    
    public long getSyncTime() {
        return this.syncTime;
    }
    
    public void updateSyncTime() {
        this.syncTime = MediaSet.nextVersionNumber();
    }
    
    /**
     * Resets only the cloud side of the cache: the version numbers, both task ids, the item list,
     * the pending ids and the md5 map. scanInfos and the no-thumbnail and no-preview sets are
     * kept.
     */
    public void clearCache() {
        this.lastUpdateTime = 0L;
        this.updateSyncTime();
        this.listTaskId = 0L;
        FavoriteManager.mTaskIdGetSize = -1L;
        this.cloudItems.clear();
        synchronized (this.pendingTaskIds) {
            this.pendingTaskIds.clear();
        }
        synchronized (this.itemsByMd5) {
            this.itemsByMd5.clear();
        }
    }
    
    /**
     * Lookup order: null for a null or empty md5, then "no_this_photo" for a known missing
     * thumbnail, then the item's original file if it exists, then thumbDir/md5.jpg. If none of
     * these exists, a thumbnail request is sent for a known item and null is returned. Callers
     * retry once the getThumb reply has written the file.
     */
    public String getThumbPath(final String md5) {
        if (md5 == null || md5.length() == 0) {
            return null;
        }
        if (this.noThumbMd5s.contains(md5)) {
            return "no_this_photo";
        }
        CloudFileItem cloudFileItem;
        synchronized (this.itemsByMd5) {
            if (this.itemsByMd5.containsKey(md5)) {
                cloudFileItem = (CloudFileItem) this.itemsByMd5.get(md5);
                if (cloudFileItem != null && cloudFileItem.mFileName != null && cloudFileItem.mSrcFileFolder != null) {
                    // Folder and name are joined with no separator, so mSrcFileFolder must already
                    // end with one for this path to match.
                    final File file = new File(cloudFileItem.mSrcFileFolder + cloudFileItem.mFileName);
                    if (file.exists()) {
                        return file.getAbsolutePath();
                    }
                }
            }
            else {
                cloudFileItem = null;
            }
        }
        String path = this.thumbDir + md5 + ".jpg";
        if (!new File(path).exists()) {
            // not cached yet: request the thumbnail from the cloud
            if (cloudFileItem != null) {
                final List<CloudFileItem> list = new ArrayList<CloudFileItem>();
                list.add(cloudFileItem);
                // A remote failure is only logged, and the method still returns null.
                try {
                    CloudServiceInstance.mICloudBusiness.getCloudThumb(list);
                }
                catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
            path = null;
        }
        return path;
    }
    
    /**
     * Returns null while the file CloudCacheManager would store the item in does not exist.
     */
    public String getCachedPath(final CloudFileItem cloudFileItem) {
        final String filePath = CloudCacheManager.getFilePath(cloudFileItem);
        if (!new File(filePath).exists()) {
            return null;
        }
        return filePath;
    }
    
    /**
     * Resolves like getThumbPath, but uses previewDir and noPreviewMd5s and sends a preview
     * request when nothing is found.
     */
    public String getPreviewPath(final String md5) {
        if (md5 == null || md5.length() == 0) {
            return null;
        }
        if (this.noPreviewMd5s.contains(md5)) {
            return "no_this_photo";
        }
        CloudFileItem cloudFileItem;
        synchronized (this.itemsByMd5) {
            if (this.itemsByMd5.containsKey(md5)) {
                cloudFileItem = (CloudFileItem) this.itemsByMd5.get(md5);
                if (cloudFileItem != null && cloudFileItem.mFileName != null && cloudFileItem.mSrcFileFolder != null) {
                    final File file = new File(cloudFileItem.mSrcFileFolder + cloudFileItem.mFileName);
                    if (file.exists()) {
                        return file.getAbsolutePath();
                    }
                }
            }
            else {
                cloudFileItem = null;
            }
        }
        String path = this.previewDir + md5 + ".jpg";
        if (!new File(path).exists()) {
            // not cached yet: request the preview from the cloud
            if (cloudFileItem != null) {
                final List<CloudFileItem> list = new ArrayList<CloudFileItem>();
                list.add(cloudFileItem);
                try {
                    CloudServiceInstance.mICloudBusiness.getCloudPreview(list);
                }
                catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
            path = null;
        }
        return path;
    }
    
    /**
     * Sorts newest first; items with equal times keep their order because Collections.sort is
     * stable.
     */
    final void sort() {
        Collections.sort(this.cloudItems, new FileTimeComparator(this));
    }
    
    /**
     * Marks the thumbnail paths of the given Path2 items as favourites. Paths that resolve to no
     * MediaItem, or are already in scanInfos, are skipped. The rest get a ScanObjectInfo with the
     * file's modification time and go to addFavorites, whose result is returned. Without a
     * database the result is -1, though scanInfos is still updated.
     */
    public long addScanFiles(final List list, final AlbumProvider albumProvider) {
        final List<String> addedPaths = new ArrayList<String>();
        for (final Object next : list) {
            final Path2 path = (Path2)next;
            final MediaItem mediaItem = (MediaItem)albumProvider.getMediaObject(path);
            if (mediaItem != null) {
                final String thumbPath = mediaItem.getThumbPath();
                if (!this.isScanned(thumbPath)) {
                    final ScanObjectInfo scanObjectInfo = new ScanObjectInfo();
                    scanObjectInfo.mFilePath = thumbPath;
                    scanObjectInfo.mModifyDate = JniUtil.getFileLastModTime(thumbPath);
                    this.scanInfos.put(thumbPath, scanObjectInfo);
                    addedPaths.add(thumbPath);
                }
            }
        }
        this.updateSyncTime();
        if (this.mCloudLocalDB != null) {
            return this.mCloudLocalDB.addFavorites(addedPaths);
        }
        return -1L;
    }
    
    /**
     * Counterpart of addScanFiles: only paths currently in scanInfos are removed and passed to
     * removeFavorites, and the result is -1 without a database.
     */
    public long removeScanFiles(final List list, final AlbumProvider albumProvider) {
        final List<String> removedPaths = new ArrayList<String>();
        for (final Object next : list) {
            final Path2 path = (Path2)next;
            final MediaItem mediaItem = (MediaItem)albumProvider.getMediaObject(path);
            if (mediaItem != null) {
                final String thumbPath = mediaItem.getThumbPath();
                if (!this.isScanned(thumbPath)) {
                    continue;
                }
                this.scanInfos.remove(thumbPath);
                removedPaths.add(thumbPath);
            }
        }
        this.updateSyncTime();
        if (this.mCloudLocalDB != null) {
            return this.mCloudLocalDB.removeFavorites(removedPaths);
        }
        return -1L;
    }
    
    /**
     * Unlike addScanFiles, this skips the isScanned check, so an existing entry is replaced with a
     * fresh modification time. Returns -1 without a database or for a null path.
     */
    public long addScanFile(final String filePath) {
        if (this.mCloudLocalDB == null || filePath == null) {
            return -1L;
        }
        final ScanObjectInfo scanObjectInfo = new ScanObjectInfo();
        scanObjectInfo.mFilePath = filePath;
        scanObjectInfo.mModifyDate = JniUtil.getFileLastModTime(filePath);
        this.scanInfos.put(filePath, scanObjectInfo);
        this.updateSyncTime();
        return this.mCloudLocalDB.addFavorite(filePath);
    }
    
    /**
     * Returns 0 without a database. syncTime changes only if the path was in scanInfos, but
     * removeFavorite is called either way.
     */
    public int removeScanFile(final String filePath) {
        if (this.mCloudLocalDB == null) {
            return 0;
        }
        if (this.scanInfos.containsKey(filePath)) {
            this.scanInfos.remove(filePath);
            this.updateSyncTime();
        }
        return this.mCloudLocalDB.removeFavorite(filePath);
    }
    
    public String getDbPath() {
        String latestPath;
        if (this.mCloudLocalDB != null) {
            latestPath = this.mCloudLocalDB.getLatestPath();
        }
        else {
            latestPath = null;
        }
        return latestPath;
    }
    
    /**
     * False for a null path or while scanInfos is null.
     */
    public boolean isScanned(final String filePath) {
        return filePath != null && this.scanInfos != null && this.scanInfos.containsKey(filePath);
    }
    
    /**
     * Copies a downloaded file, named by md5 plus file name in DOWNLOAD_DIR, into DCIM/Camera and
     * returns the target path. Returns null if the download is missing or the copy fails. If the
     * name is taken by a file with the same MD5, the existing path is returned without copying.
     * Otherwise a number starting at 2 goes before the extension: "a.jpg" becomes "a2.jpg", then
     * "a3.jpg", and "a" becomes "a2".
     */
    String exportToCamera(final TransportFileItem transportFileItem) {
        final String fileName = CloudUtil.getFileName(transportFileItem.mFileName);
        final File file = new File(CloudCacheManager.DOWNLOAD_DIR + transportFileItem.mMd5 + fileName);
        if (!file.exists()) {
            return null;
        }
        final int lastIndex = transportFileItem.mFileName.lastIndexOf(".");
        String mFileName = transportFileItem.mFileName;
        File target;
        int i = 2;
        while (true) {
            target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + mFileName);
            if (!target.exists()) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    outputStream = new FileOutputStream(target);
                    final byte[] array = new byte[1024];
                    // Copies in 1024-byte chunks until read returns 0 or -1. Both streams are
                    // closed in finally, including when null is returned.
                    while (true) {
                        final int read = inputStream.read(array);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(array, 0, read);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                finally {
                    AppReferenceCache.closeSilently(inputStream);
                    AppReferenceCache.closeSilently(outputStream);
                }
                break;
            }
            // the same picture is already in the camera folder
            if (CloudUtil.MD5(target).equals(transportFileItem.mMd5)) {
                break;
            }
            if (lastIndex != -1) {
                // The suffix is always built from the original name, so each number replaces the
                // previous one rather than piling up.
                mFileName = transportFileItem.mFileName.substring(0, lastIndex) + String.valueOf(i) + transportFileItem.mFileName.substring(lastIndex, transportFileItem.mFileName.length());
            }
            else {
                mFileName = transportFileItem.mFileName + String.valueOf(i);
            }
            ++i;
        }
        if (target != null) {
            return target.getAbsolutePath();
        }
        return null;
    }
    
    /**
     * Code 0, and any code other than 1 and -92, does nothing. Code 1 logs out, opens
     * LoginActivity marked as coming from the cloud album, and clears the stored account. The
     * first -92 calls autoLogin and sets loginRetryCount to 1; the next -92 resets it to 0 and is
     * handled as code 1.
     */
    final void handleErrorCode(final int errorCode) {
        if (errorCode != 0) {
            if (errorCode == 1) {
                try {
                    CloudServiceInstance.mICloudLogin.logout();
                }
                catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                final Intent intent = new Intent(this.mContext, LoginActivity.class);
                final Bundle extras = new Bundle();
                extras.putString("from", "from_cloud_album");
                intent.putExtras(extras);
                this.mContext.startActivity(intent);
                this.clearAccount();
            }
            else if (errorCode == -92) {
                // try an automatic login once before asking the user to log in
                if (this.loginRetryCount == 0) {
                    ++this.loginRetryCount;
                    try {
                        CloudServiceInstance.mICloudBusiness.autoLogin();
                    }
                    catch (RemoteException ex2) {
                        ex2.printStackTrace();
                    }
                }
                else {
                    this.loginRetryCount = 0;
                    this.handleErrorCode(1);
                }
            }
        }
    }
    
    /**
     * Stores the version under the key account + "_version" in login_preference; a null account
     * stores nothing.
     */
    void saveVersion(final String account, final long version) {
        if (account != null) {
            this.mContext.getSharedPreferences("login_preference", Context.MODE_PRIVATE).edit().putLong(account + "_version", version).commit();
        }
    }
    
    /**
     * Same scheme as saveVersion, with the key suffix "_count" and an int value.
     */
    final void saveCount(final String account, final int count) {
        if (account != null) {
            this.mContext.getSharedPreferences("login_preference", Context.MODE_PRIVATE).edit().putInt(account + "_count", count).commit();
        }
    }
    
    final void addAccount(final String account) {
        this.mContext.getSharedPreferences("login_preference", Context.MODE_PRIVATE).edit().putString("account", account).commit();
    }
    
    /**
     * Writes an empty account instead of removing the key; getAccount returns that same value when
     * no account was ever stored.
     */
    final void clearAccount() {
        this.mContext.getSharedPreferences("login_preference", Context.MODE_PRIVATE).edit().putString("account", "").commit();
    }
    
    public String getAccount() {
        return this.mContext.getSharedPreferences("login_preference", Context.MODE_PRIVATE).getString("account", "");
    }
    
    static {
        // -1 means no size request is outstanding, and cleanup starts out as not running.
        FavoriteManager.mTaskIdGetSize = -1L;
        FavoriteManager.cleanupRunning = false;
    }
}
