/*
 * Represents one cloud-stored photo as a gallery media item, backed by a CloudFileItem whose
 * preview, thumbnail and original paths are filled in lazily from FavoriteManager. When loadMode
 * is 0, loadImage and getOriginalDecoder look up paths that are still null and write them back
 * into the CloudFileItem, so later calls and getThumbPath see the stored value; any other mode
 * uses only paths already set. buildDetails copies name, time and size from the CloudFileItem into
 * this item's own fields before reporting them, and getRotation reads the JPEG orientation of the
 * thumbnail once and keeps it.
 */
package com.tencent.gallery.cache;

import android.net.Uri;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.camera.tool.enums.FileType;
import com.tencent.gallery.data.MediaDetails;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.ImageSource;
import com.tencent.picscanner.JniUtil;

import java.text.DateFormat;
import java.util.Date;

public class CloudImageItem extends MediaItem {
    private MediaSet parentSet;
    /**
     * Source of the file name, time, size, MD5 and cached paths; loadImage, getOriginalDecoder and
     * getThumbPath dereference it without a null check, so it must be set before they are called.
     */
    private CloudFileItem cloudItem;

    /**
     * 0 lets loadImage and getOriginalDecoder ask FavoriteManager for paths not yet known; any
     * other value limits them to paths already stored on cloudItem.
     */
    private int loadMode;

    @Override
    public long getDurationMs() {
        return fileTime * 1000L;
    }

    public void setLoadMode(int mode) {
        loadMode = mode;
    }

    /**
     * Only resolves and caches the cloud file paths; no image source is produced.
     */
    @Override
    public ImageSource loadImage(int kind) {
        // Kind 1 targets the preview path, looked up by MD5; every other kind targets the
        // thumbnail path.
        if (1 == kind) {
            String previewFilePath = cloudItem.mPreviewFilePath;
            if (previewFilePath == null && loadMode == 0) {
                previewFilePath =
                        FavoriteManager.peekInstance().getPreviewPath(cloudItem.mMd5);
                // Stored back so the lookup is not repeated; a null result leaves the field null,
                // and the lookup runs again on the next call.
                cloudItem.mPreviewFilePath = previewFilePath;
            }

            if (previewFilePath == null && loadMode == 0) {
                String thumbFilePath = cloudItem.mThumbFilePath;
            }
        } else if (cloudItem.mThumbFilePath == null && loadMode == 0) {
            String thumbFilePath = FavoriteManager.peekInstance().getThumbPath(cloudItem.mMd5);
            cloudItem.mThumbFilePath = thumbFilePath;
        }

        return null;
    }

    @Override
    public ImageSource getOriginalDecoder() {
        String originalFilePath = cloudItem.mOriginalFilePath;
        if (originalFilePath == null && loadMode == 0) {
            originalFilePath =
                    FavoriteManager.peekInstance().getCachedPath(cloudItem);
            cloudItem.mOriginalFilePath = originalFilePath;
        }
        // The decoder is built even when the path is still null, for example with a nonzero
        // loadMode and no cached original.
        return new CloudRegionDecoder(originalFilePath);
    }

    @Override
    public int getItemType() {
        return 2112;
    }

    @Override
    public FileType getFileType() {
        return FileType.JPEG;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public long getSize() {
        return fileSize;
    }

    @Override
    public String getThumbPath() {
        String result = cloudItem.mThumbFilePath == null
                ? null
                : cloudItem.mThumbFilePath;
        return result;
    }

    @Override
    public Uri getContentUri() {
        return null;
    }

    @Override
    public MediaDetails buildDetails() {
        MediaDetails details = super.buildDetails();

        DateFormat formater = DateFormat.getDateTimeInstance();
        if (cloudItem != null && cloudItem.mFileName != null) {
            details.setDetail(1, cloudItem.mFileName);
            // These assignments refresh the fields that getSize and the detail rows below report;
            // without a file name the previous values are kept.
            fileTime = cloudItem.mFileTime;
            fileSize = (int) cloudItem.mFileSize;
            if (cloudItem.mOriginalFilePath != null) {
                // The original path is preferred over the thumbnail path for the path detail.
                MediaDetails.setPathDetail(details, cloudItem.mOriginalFilePath);
            } else if (cloudItem.mThumbFilePath != null) {
                MediaDetails.setPathDetail(details, cloudItem.mThumbFilePath);
            }
        } else {
            details.setDetail(1, "");
        }

        // fileTime is handed to Date as milliseconds, so a value of 0 formats as the epoch in the
        // local time zone.
        details.setDetail(3, formater.format(new Date(fileTime)));
        details.setDetail(11, (long)fileSize);

        return details;
    }

    @Override
    public void delete() {
        // Must be called off the main thread.
        DisplayUtil.assertNotMainThread();
        String thumbPath = getThumbPath();
        if (thumbPath != null) {
            try {
                // The parent set is told of the change only when a thumbnail path exists; any
                // failure there is ignored.
                if (this.parentSet != null) {
                    this.parentSet.notifyContentChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * -1 means the orientation has not been read yet; getRotation replaces it once a JPEG
     * thumbnail is probed.
     */
    private int rotation = -1;
    private int width;
    private int height;
    private int fileSize;
    private long fileTime;

    @Override
    public int getRotation() {
        int orientation = 0;
        // Only thumbnails ending in jpg or jpeg, in any case, are probed, and only then is the
        // result cached; a missing or other thumbnail returns 0 and is checked again on the next
        // call.
        if (rotation == -1) {
            String pth = getThumbPath();
            if (pth != null) {
                String ext = pth.toLowerCase();
                if (ext.endsWith("jpg") || ext.endsWith("jpeg")) {
                    orientation = JniUtil.getJpgOrientation(pth);
                    rotation = orientation;
                }
            }
        } else {
            orientation = rotation;
        }

        return orientation;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    protected CloudImageItem() {
        super(null, 0L);
    }

}
