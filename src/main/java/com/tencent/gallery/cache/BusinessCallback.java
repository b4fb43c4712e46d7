/*
 * Receives the cloud service's replies to list, preview, thumbnail, size and delete requests and
 * folds them into the shared FavoriteManager state. Each handler first checks for the
 * login-in-progress code; if it is present, the handler reports that code to listeners under its
 * task type and returns. A reply with success set updates the manager's caches, local database or
 * files on disk, and passes its code to handleErrorCode. Each handled reply ends with a
 * notifyTaskResult call carrying a task type from 11 to 15. The list handler also drops replies
 * whose task id is no longer in pendingTaskIds.
 */
package com.tencent.gallery.cache;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.CloudService;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.ImageInfoParcelable;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;

import java.util.ArrayList;
import java.util.List;

class BusinessCallback extends ICloudBusinessCallback.Stub {
    final FavoriteManager manager;
    
    BusinessCallback(final FavoriteManager manager) {
        this.manager = manager;
    }
    
    /**
     * Accepts null or any name with no forward or back slash. It is applied to the md5 before that
     * md5 becomes a file name, so each written JPEG lands directly inside the thumbnail or preview
     * directory.
     */
    private static boolean isPlainFileName(final String name) {
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
    }
    
    /**
     * Handles a page of the cloud image list. A reply whose task id is not pending is dropped
     * without notifying anyone, for example one issued before clearCache emptied pendingTaskIds.
     * On success with code 0, each entry becomes a CloudFileItem and manager.listTaskId is kept.
     * In every other handled case, listTaskId is reset to 0.
     */
    @Override
    public void getImageList(final long taskId, final boolean success, final int errorCode, final List list) {
        long listTaskId = 0L;
        synchronized (this.manager.pendingTaskIds) {
            // ignore results of requests that are no longer pending
            if (!this.manager.pendingTaskIds.contains(taskId)) {
                return;
            }
            // The id is removed while the lock is still held, so a duplicate reply for the same id
            // finds it gone and is ignored.
            this.manager.pendingTaskIds.remove(Long.valueOf(taskId));
        }
        if (CloudService.CLOUD_SERVICE_LOGINING_CODE == errorCode) {
            this.manager.listTaskId = 0L;
            this.manager.notifyTaskResult(11, success, CloudService.CLOUD_SERVICE_LOGINING_CODE, null);
            return;
        }
        // Items are collected here and appended to cloudItems in one addAll after the loop. sort()
        // then reorders the whole list newest first by mFileTime.
        final ArrayList<CloudFileItem> newItems = new ArrayList<CloudFileItem>();
        if (success) {
            if (errorCode == 0 && list != null) {
                for (int i = 0; i < list.size(); ++i) {
                    final CloudFileItem cloudFileItem = new CloudFileItem();
                    cloudFileItem.mFileName = ((ImageInfoParcelable)list.get(i)).sImageName;
                    cloudFileItem.mSrcFileFolder = ((ImageInfoParcelable)list.get(i)).sFolderPath;
                    cloudFileItem.mMd5 = ((ImageInfoParcelable)list.get(i)).sImgMd5;
                    cloudFileItem.mTag = ((ImageInfoParcelable)list.get(i)).sTag;
                    cloudFileItem.mFileTime = ((ImageInfoParcelable)list.get(i)).lPicTime;
                    cloudFileItem.mLBS = ((ImageInfoParcelable)list.get(i)).stLbs;
                    cloudFileItem.mUploadTime = ((ImageInfoParcelable)list.get(i)).lupdateTime;
                    cloudFileItem.mPicId = ((ImageInfoParcelable)list.get(i)).iPicId;
                    cloudFileItem.mFileSize = ((ImageInfoParcelable)list.get(i)).iImgSize;
                    // Each item is written to the local database and indexed by md5. A later item
                    // with the same md5 replaces the earlier one in itemsByMd5, while both stay in
                    // cloudItems.
                    this.manager.mCloudLocalDB.addCloudItem(cloudFileItem);
                    newItems.add(cloudFileItem);
                    synchronized (this.manager.itemsByMd5) {
                        this.manager.itemsByMd5.put(cloudFileItem.mMd5, cloudFileItem);
                    }
                }
                this.manager.cloudItems.addAll(newItems);
                this.manager.sort();
                listTaskId = this.manager.listTaskId;
                // lastUpdateTime gets a new MediaSet version number only when a list was actually
                // loaded.
                this.manager.lastUpdateTime = MediaSet.nextVersionNumber();
            }
            this.manager.handleErrorCode(errorCode);
        }
        // listTaskId is still 0 here unless the list was loaded. Example: success with code 5
        // leaves it 0 and reports code 5, while a reply with success false is reported by
        // notifyTaskResult as 1000001.
        this.manager.listTaskId = listTaskId;
        this.manager.notifyTaskResult(11, success, errorCode, null);
    }
    
    /**
     * Writes each returned preview as md5.jpg in previewDir. An entry with a non-zero iImgRet or
     * empty content is remembered in noPreviewMd5s, so getPreviewPath later answers
     * "no_this_photo" for it. Any live CloudImageItem at cloudItemPath/md5 for that entry is
     * switched to load mode 2. A non-zero code on a successful reply switches every listed item to
     * mode 2 without marking any as missing.
     */
    @Override
    public void getPreview(final boolean success, final int errorCode, final List list) {
        if (CloudService.CLOUD_SERVICE_LOGINING_CODE == errorCode) {
            this.manager.notifyTaskResult(15, success, CloudService.CLOUD_SERVICE_LOGINING_CODE, null);
            return;
        }
        if (success) {
            if (errorCode == 0) {
                for (int i = 0; i < list.size(); ++i) {
                    if (((ImageInfoParcelable)list.get(i)).iImgRet == 0 && ((ImageInfoParcelable)list.get(i)).vImageContent != null && ((ImageInfoParcelable)list.get(i)).vImageContent.length != 0) {
                        // An md5 containing a slash or backslash is skipped: no file is written
                        // for it, and it is not added to noPreviewMd5s either.
                        if (isPlainFileName(((ImageInfoParcelable)list.get(i)).sImgMd5)) {
                            CloudUtil.write(this.manager.previewDir, ((ImageInfoParcelable)list.get(i)).vImageContent, ((ImageInfoParcelable)list.get(i)).sImgMd5 + ".jpg");
                        }
                    }
                    else {
                        this.manager.noPreviewMd5s.add(((ImageInfoParcelable)list.get(i)).sImgMd5);
                        final Path2 path = Path2.fromString(this.manager.cloudItemPath + "/" + ((ImageInfoParcelable)list.get(i)).sImgMd5);
                        // Only an existing object that is a CloudImageItem has its load mode
                        // changed; other paths are left alone.
                        if (path.getObject() != null && path.getObject() instanceof CloudImageItem) {
                            ((CloudImageItem)path.getObject()).setLoadMode(2);
                        }
                    }
                }
            }
            else {
                for (int j = 0; j < list.size(); ++j) {
                    final Path2 path = Path2.fromString(this.manager.cloudItemPath + "/" + ((ImageInfoParcelable)list.get(j)).sImgMd5);
                    if (path.getObject() != null && path.getObject() instanceof CloudImageItem) {
                        ((CloudImageItem)path.getObject()).setLoadMode(2);
                    }
                }
            }
            this.manager.handleErrorCode(errorCode);
        }
        this.manager.notifyTaskResult(15, success, errorCode, null);
    }
    
    /**
     * Only a reply whose task id equals FavoriteManager.mTaskIdGetSize is applied; others are
     * ignored without notification, except that the login-in-progress code is always reported. On
     * code 0, the sizes and count are stored and the old currentSize moves to previousSize before
     * currentSize takes the new version. Count and version are then persisted under the stored
     * account.
     */
    @Override
    public void getSize(final long taskId, final boolean success, final int errorCode, final double totalSize, final double usedSize, final int count, final long version) {
        if (CloudService.CLOUD_SERVICE_LOGINING_CODE == errorCode) {
            this.manager.notifyTaskResult(12, success, CloudService.CLOUD_SERVICE_LOGINING_CODE, null);
            return;
        }
        if (taskId == FavoriteManager.mTaskIdGetSize) {
            if (success) {
                if (errorCode == 0) {
                    this.manager.totalSize = totalSize;
                    this.manager.usedSize = usedSize;
                    this.manager.previousSize = this.manager.currentSize;
                    this.manager.currentSize = version;
                    this.manager.mCloudCount = count;
                    this.manager.saveCount(this.manager.getAccount(), this.manager.mCloudCount);
                    this.manager.saveVersion(this.manager.getAccount(), this.manager.currentSize);
                }
                this.manager.handleErrorCode(errorCode);
            }
            // Setting -1 marks no size request as outstanding, so a repeated reply with the same
            // id is ignored afterwards.
            FavoriteManager.mTaskIdGetSize = -1L;
            this.manager.notifyTaskResult(12, success, errorCode, null);
        }
    }
    
    /**
     * Delete replies carry no data, so only the login-code return, handleErrorCode on success and
     * the type-13 notification apply.
     */
    @Override
    public void deleteImage(final boolean success, final int errorCode) {
        if (CloudService.CLOUD_SERVICE_LOGINING_CODE == errorCode) {
            this.manager.notifyTaskResult(13, success, CloudService.CLOUD_SERVICE_LOGINING_CODE, null);
            return;
        }
        if (success) {
            this.manager.handleErrorCode(errorCode);
        }
        this.manager.notifyTaskResult(13, success, errorCode, null);
    }
    
    /**
     * Mirrors getPreview for thumbnails. Content goes to thumbDir/md5.jpg, and missing entries go
     * to noThumbMd5s so getThumbPath returns "no_this_photo" for them. Affected CloudImageItem
     * objects get load mode 1 instead of 2.
     */
    @Override
    public void getThumb(final boolean success, final int errorCode, final List list) {
        if (CloudService.CLOUD_SERVICE_LOGINING_CODE == errorCode) {
            this.manager.notifyTaskResult(14, success, CloudService.CLOUD_SERVICE_LOGINING_CODE, null);
            return;
        }
        if (success) {
            if (errorCode == 0) {
                for (int i = 0; i < list.size(); ++i) {
                    if (((ImageInfoParcelable)list.get(i)).iImgRet == 0 && ((ImageInfoParcelable)list.get(i)).vImageContent != null && ((ImageInfoParcelable)list.get(i)).vImageContent.length != 0) {
                        if (isPlainFileName(((ImageInfoParcelable)list.get(i)).sImgMd5)) {
                            CloudUtil.write(this.manager.thumbDir, ((ImageInfoParcelable)list.get(i)).vImageContent, ((ImageInfoParcelable)list.get(i)).sImgMd5 + ".jpg");
                        }
                    }
                    else {
                        this.manager.noThumbMd5s.add(((ImageInfoParcelable)list.get(i)).sImgMd5);
                        final Path2 path = Path2.fromString(this.manager.cloudItemPath + "/" + ((ImageInfoParcelable)list.get(i)).sImgMd5);
                        if (path.getObject() != null && path.getObject() instanceof CloudImageItem) {
                            ((CloudImageItem)path.getObject()).setLoadMode(1);
                        }
                    }
                }
            }
            else {
                for (int j = 0; j < list.size(); ++j) {
                    final Path2 path = Path2.fromString(this.manager.cloudItemPath + "/" + ((ImageInfoParcelable)list.get(j)).sImgMd5);
                    if (path.getObject() != null && path.getObject() instanceof CloudImageItem) {
                        ((CloudImageItem)path.getObject()).setLoadMode(1);
                    }
                }
            }
            this.manager.handleErrorCode(errorCode);
        }
        this.manager.notifyTaskResult(14, success, errorCode, null);
    }
}
