/*
 * Builds the list of folder buckets shown as albums and turns each one into a MediaSet on request.
 * getDataVersion decides when to reload: a zeroed version, a new scan time, a new favourite sync
 * time while special entries show, or a changed global filter type or sort mode makes it call
 * loadFolders. loadFolders reads BucketCacheDb's folder map, filters and sorts it, and puts
 * special entries in front. setShowSpecial, setHideSecure and setActive only zero the version, and
 * setPinnedFirst only flags a resort, so their effect appears on the next getDataVersion. getItem
 * maps a list position to an album, reusing objects the DataManager already holds.
 */
package com.tencent.gallery.cache;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.ContentObserverHelper;
import com.tencent.gallery.data.FilteredBucketAlbum;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.common.StoragePaths;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SortHost extends MediaSet {
    private static final String[] BUCKET_PROJECTION;
    private static final Uri imageUri;
    private GalleryApp mApp;
    /**
     * Folders that StoragePaths recognises, rebuilt on each loadFolders and reused by the pinned
     * resorts.
     */
    ArrayList mPinnedFolders = new ArrayList();
    private boolean mShowSpecial = false;
    private boolean mHideSecure = false;
    private boolean mPinnedFirst = false;
    /**
     * Set by setPinnedFirst; getDataVersion then reorders items in place instead of reloading.
     */
    private boolean mNeedResort = false;
    private CacheHost mCallback;
    private long mLastTagTime = 0L;
    private long mLastScanTime = 0L;
    /**
     * Snapshots of global settings; a mismatch with the current global value triggers a reload.
     */
    private long mLastSortMode = BucketConfig.sSortMode;
    private int mFilterType = Gallery.sFilterType;
    /**
     * ScanObjectInfo entries in display order, replaced wholesale by each successful loadFolders.
     */
    private ArrayList items;
    private final ContentObserverHelper mObserver;
    private final String mName;

    static {
        imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        BUCKET_PROJECTION = (new String[]{"bucket_id", "bucket_display_name"});
    }

    public SortHost(final Path2 path, final GalleryApp application, final CacheHost cacheHost) {
        super(path, MediaSet.nextVersion());
        this.items = new ArrayList();
        this.mApp = application;
        this.mObserver = new ContentObserverHelper(this, SortHost.imageUri, application);
        this.mCallback = cacheHost;
        this.mName = "";
    }

    @Override
    public MediaSet getItem(final int n) {
        MediaSet mediaSet;
        // Out-of-range positions and null entries give null.
        if (n < 0 || n >= this.items.size()) {
            mediaSet = null;
        } else {
            final ScanObjectInfo scanObjectInfo = (ScanObjectInfo) this.items.get(n);
            if (scanObjectInfo == null) {
                mediaSet = null;
            } else {
                // The hash of the lower-cased path serves as the bucket id, so paths that differ
                // only in case share one album path.
                final int hashCode = scanObjectInfo.mFilePath.toLowerCase().hashCode();
                final String value = String.valueOf(hashCode);
                Path2 path;
                if (value.equals(BucketConfig.TAG_BUCKET_ID)) {
                    path = Path2.fromString("/tag/1");
                } else if (value.equals(BucketConfig.SECURE_BUCKET_ID)) {
                    path = Path2.fromString("/secure/1");
                } else {
                    path = mPath.getChild(hashCode);
                }
                // An album the DataManager already knows for this path is returned as is, without
                // refreshing its thumbnail or date.
                final MediaItem2 cached = this.mApp.getDataManager().findMediaObject(path);
                if (cached != null) {
                    mediaSet = (MediaSet) cached;
                } else {
                    // Falls back to the folder's last path segment when StoragePaths has no name
                    // for the id.
                    String folderName = StoragePaths.getFolderNameById(scanObjectInfo.mFilePath.toLowerCase().hashCode());
                    if (folderName == null) {
                        final File file = new File(scanObjectInfo.mFilePath);
                        if (file != null) {
                            folderName = file.getName();
                        }
                    }
                    if (value.equals(BucketConfig.TAG_BUCKET_ID)) {
                        final EncryptedAlbumSource album = new EncryptedAlbumSource(path, this.mApp, 0, 1);
                        mediaSet = album;
                        album.mName = folderName;
                    } else if (value.equals(BucketConfig.SECURE_BUCKET_ID)) {
                        mediaSet = new ScanAlbum(path, this.mApp, hashCode, folderName, this.mCallback);
                    } else {
                        // The special bucket becomes a filtered album only when its folder has no
                        // .nomedia file, with the type argument chosen by the global filter; with
                        // .nomedia it is handled like an ordinary folder.
                        if (!new File(scanObjectInfo.mFilePath + "/.nomedia").exists() && value.equals(BucketConfig.SPECIAL_BUCKET_ID)) {
                            if (Gallery.sFilterType == Gallery.FILTER_IMAGE) {
                                mediaSet = new FilteredBucketAlbum(path, this.mApp, hashCode, 1, folderName);
                            } else if (Gallery.sFilterType == Gallery.FILTER_VIDEO) {
                                mediaSet = new FilteredBucketAlbum(path, this.mApp, hashCode, 3, folderName);
                            } else {
                                mediaSet = new FilteredBucketAlbum(path, this.mApp, hashCode, 4, folderName);
                            }
                        } else if (path.getObject() != null) {
                            mediaSet = (MediaSet) path.getObject();
                        } else {
                            mediaSet = new ScanAlbum(path, this.mApp, hashCode, folderName, this.mCallback);
                        }
                        // Only ordinary and special folders get the scanned thumbnail and date;
                        // tag and secure albums do not.
                        mediaSet.setThumbPath(scanObjectInfo.mThumbPath);
                        mediaSet.mModifyDate = scanObjectInfo.mModifyDate;
                    }
                }
            }
        }
        return mediaSet;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** The folders are this set's sub-sets too, as album set loaders read them. */
    @Override
    public int getSubSetCount() {
        return getItemCount();
    }

    @Override
    public MediaSet getSubSet(final int n) {
        return getItem(n);
    }

    @Override
    public String getName() {
        return this.mName;
    }

    protected ArrayList loadFolders() {
        // Reads through JNI and databases, so it must run off the main thread, and so must any
        // getDataVersion call that reloads.
        DisplayUtil.assertNotMainThread();
        final Context context = this.mApp.getAndroidContext();
        final ArrayList<ScanObjectInfo> list = new ArrayList<ScanObjectInfo>();
        // Cleared here so pinned folders from the previous load do not linger.
        this.mPinnedFolders.clear();
        final HashMap<String, ScanObjectInfo> primaryMap = BucketCacheDb.getInstance(context).getPrimaryMap();
        // The map is walked between closeGate and openGate. openGate runs once the loops finish
        // or throw.
        BucketCacheDb.getInstance(context).closeGate();
        ScanObjectInfo value = null;
        try {
        // Filtered modes: the special bucket is picked before the secure filter applies, and every
        // other folder needs JniUtil to report the matching media type (a value above 0).
        if (Gallery.sFilterType != Gallery.FILTER_ALL) {
            ScanObjectInfo special = null;
            for (final Map.Entry<String, ScanObjectInfo> entry : primaryMap.entrySet()) {
                final String key = entry.getKey();
                if (key != null) {
                    if (key.equals(BucketConfig.SPECIAL_BUCKET_ID)) {
                        special = entry.getValue();
                    } else if ((!this.mHideSecure || FilterFolderDb.getInstance(context).isFilterFolder(key)) && (!FilterFolderDb.getInstance(context).isFilterFolder(key) || this.mHideSecure)) {
                        // only filter folders when mHideSecure is set, only the others otherwise
                        final ScanObjectInfo folder = entry.getValue();
                        if (Gallery.sFilterType == Gallery.FILTER_VIDEO) {
                            if (StoragePaths.containsFolder(key)) {
                                if (JniUtil.isVideoFolderType(folder.mFilePath) > 0) {
                                    this.mPinnedFolders.add(folder);
                                }
                            } else if (JniUtil.isVideoFolderType(folder.mFilePath) > 0) {
                                list.add(folder);
                            }
                        } else if (StoragePaths.containsFolder(key)) {
                            if (JniUtil.isImageFolderType(folder.mFilePath) > 0) {
                                this.mPinnedFolders.add(folder);
                            }
                        } else if (JniUtil.isImageFolderType(folder.mFilePath) > 0) {
                            list.add(folder);
                        }
                    }
                }
            }
            value = special;
        } else {
            // All-media mode: the secure filter applies to the special bucket as well, and no
            // media-type check is made.
            for (final Map.Entry<String, ScanObjectInfo> entry : primaryMap.entrySet()) {
                final String key = entry.getKey();
                if (key != null && (!this.mHideSecure || FilterFolderDb.getInstance(context).isFilterFolder(key)) && (!FilterFolderDb.getInstance(context).isFilterFolder(key) || this.mHideSecure)) {
                    if (key.equals(BucketConfig.SPECIAL_BUCKET_ID)) {
                        value = entry.getValue();
                    } else {
                        final ScanObjectInfo folder = entry.getValue();
                        if (StoragePaths.containsFolder(key)) {
                            this.mPinnedFolders.add(folder);
                        } else {
                            list.add(folder);
                        }
                    }
                }
            }
        }
        } finally {
            BucketCacheDb.getInstance(context).openGate();
        }
        ScanObjectInfo favorite = null;
        // The favourite entry exists only when special entries show and FavoriteManager has a
        // database path, and any exception just leaves it out; storing the sync time here lets
        // getDataVersion spot later syncs.
        if (this.mShowSpecial) {
            try {
                if (FavoriteManager.getInstance(context) != null) {
                    this.mLastTagTime = FavoriteManager.getInstance(context).getSyncTime();
                    if (FavoriteManager.getInstance(context).getDbPath() != null) {
                        favorite = new ScanObjectInfo();
                        favorite.mFilePath = BucketConfig.FAVORITE_FOLDER_PATH;
                        favorite.mThumbPath = "";
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Pinned-first mode merges pinned folders into the list and sorts everything newest first;
        // otherwise the rest sorts by name and pinned folders go in front in map iteration order.
        if (this.mPinnedFirst) {
            list.addAll(0, this.mPinnedFolders);
            this.sortByModifyTime(list);
            this.mPinnedFirst = true;
            this.mNeedResort = false;
        } else {
            this.sortByName(list);
            if (this.mPinnedFolders.size() > 0) {
                list.addAll(0, this.mPinnedFolders);
            }
            this.mPinnedFirst = false;
            this.mNeedResort = false;
        }
        // Each is inserted at 0 in this order, so with favourite F and special S ahead of folders
        // A and B, the result is S, F, A, B.
        if (this.mShowSpecial) {
            if (favorite != null) {
                list.add(0, favorite);
            }
            if (value != null) {
                list.add(0, value);
            }
        }
        return list;
    }

    public void setShowSpecial(final boolean mShowSpecial) {
        if (this.mShowSpecial != mShowSpecial) {
            this.mShowSpecial = mShowSpecial;
            // A zero version forces a reload on the next getDataVersion.
            mDataVersion = 0L;
        }
    }

    public void setPinnedFirst(final int n) {
        // Zero turns pinned-first off and any other value turns it on; a resort is flagged only
        // when the mode actually changes.
        if (n == 0) {
            if (this.mPinnedFirst) {
                this.mNeedResort = true;
                this.mPinnedFirst = false;
            }
        } else if (!this.mPinnedFirst) {
            this.mNeedResort = true;
            this.mPinnedFirst = true;
        }
    }

    private void applyPinnedFirst() {
        // items may still hold the special and favourite entries from loadFolders, and they are
        // sorted along with the folders here and in removePinned.
        this.mPinnedFirst = true;
        this.mNeedResort = false;
        if (this.mPinnedFolders.size() > 0) {
            for (final ScanObjectInfo scanObjectInfo : (ArrayList<ScanObjectInfo>) this.mPinnedFolders) {
                // Skips pinned folders that items already contains, so switching modes back and
                // forth does not add them twice.
                if (scanObjectInfo != null && !this.items.contains(scanObjectInfo)) {
                    this.items.add(scanObjectInfo);
                }
            }
        }
        this.sortByModifyTime(this.items);
    }

    private void removePinned() {
        this.mPinnedFirst = false;
        this.mNeedResort = false;
        if (this.mPinnedFolders.size() > 0) {
            for (final ScanObjectInfo scanObjectInfo : (ArrayList<ScanObjectInfo>) this.mPinnedFolders) {
                if (scanObjectInfo != null && this.items.contains(scanObjectInfo)) {
                    this.items.remove(scanObjectInfo);
                }
            }
        }
        this.sortByName(this.items);
        if (this.mPinnedFolders.size() > 0) {
            // Pinned folders go back in front after the name sort, matching the name mode of
            // loadFolders.
            this.items.addAll(0, this.mPinnedFolders);
        }
    }

    private void sortByModifyTime(final ArrayList list) {
        // A fresh time cache for each sort, so each folder's time is read at most once per sort
        // unless it reads as 0, and changed times are seen on the next sort.
        final HashMap<String, Long> hashMap = new HashMap<String, Long>();
        Collections.sort(list, new ModifyTimeComparator(this, hashMap));
        hashMap.clear();
    }

    private void sortByName(final ArrayList list) {
        Collections.sort(list, new FileNameComparator(this));
    }

    /**
     * Reloads when the version was zeroed, the last scan time moved, the favorite sync time moved
     * while special entries show, or the filter type or sort mode changed. Each reload takes a new
     * version. Synchronized: the version is set before the folders load, so a second
     * caller (the page's loader beside its load request) waits for them instead of taking the new
     * version with the old folders.
     */
    @Override
    public synchronized long getDataVersion() {
        final long lastScanTime = BucketCacheDb.getInstance(this.mApp.getAndroidContext()).getLastScanTime();
        // Without a FavoriteManager instance, the stored sync time is used, so this term cannot
        // trigger a reload.
        long mLastTagTime = this.mLastTagTime;
        if (FavoriteManager.peekInstance() != null) {
            mLastTagTime = FavoriteManager.peekInstance().getSyncTime();
        }
        if (this.mDataVersion == 0L || lastScanTime != this.mLastScanTime || (this.mShowSpecial && this.mLastTagTime != mLastTagTime) || Gallery.sFilterType != this.mFilterType || this.mLastSortMode != BucketConfig.sSortMode) {
            // Snapshots are taken before loading; if loading throws, the version drops back to 0
            // so the next call retries, and items keeps the previous list.
            this.mLastScanTime = lastScanTime;
            this.mDataVersion = MediaSet.nextVersion();
            this.mFilterType = Gallery.sFilterType;
            this.mLastSortMode = BucketConfig.sSortMode;
            try {
                this.items = this.loadFolders();
            } catch (Exception ex) {
                ex.printStackTrace();
                this.mDataVersion = 0L;
            }
        } else if (this.mNeedResort) {
            if (this.mPinnedFirst) {
                this.applyPinnedFirst();
            } else {
                this.removePinned();
            }
        }
        return this.mDataVersion;
    }

    public void setHideSecure(final boolean mHideSecure) {
        if (this.mHideSecure != mHideSecure) {
            // Only a real change zeroes the version and forces a reload.
            this.mDataVersion = 0L;
            this.mHideSecure = mHideSecure;
        }
    }

    /**
     * Last value passed to setActive, used only to spot a change from inactive to active.
     */
    private boolean mActive;

    /** A page shows the folders (active) or no longer does; each new showing reads them afresh. */
    public void setActive(final boolean active) {
        if (active && !this.mActive) {
            this.mDataVersion = 0L;
        }
        this.mActive = active;
    }
}
