package com.tencent.gallery.data;

import android.net.Uri;

/**
 * Common base of every media object (items and sets). Each object is bound to its Path2 and
 * carries a data version that changes whenever its content does.
 */
public abstract class MediaItem2 {
    public static final int MEDIA_TYPE_UNKNOWN = 1;
    public static final int MEDIA_TYPE_IMAGE = 2;
    public static final int MEDIA_TYPE_VIDEO = 4;

    private static long sVersionSerial = 0;

    protected final Path2 mPath;
    public long mDataVersion;

    public MediaItem2(Path2 path, long version) {
        path.setObject(this);
        mPath = path;
        mDataVersion = version;
    }

    public Path2 getPath() {
        return mPath;
    }

    public String getPathString() {
        return mPath.toString();
    }

    public long getDataVersion() {
        return mDataVersion;
    }

    public long getVersion() {
        return getDataVersion();
    }

    public int getSupportedOperations() {
        return 0;
    }

    public void delete() {
        throw new UnsupportedOperationException();
    }

    public int getMediaType() {
        return MEDIA_TYPE_UNKNOWN;
    }

    public String getName() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    public Uri getContentUri() {
        throw new UnsupportedOperationException();
    }

    public MediaDetails getDetails() {
        return new MediaDetails();
    }

    public static synchronized long nextVersionNumber() {
        return ++sVersionSerial;
    }

    /** The media object this item stands for: the item itself. */
    public MediaItem2 getMediaObject() {
        return this;
    }

    /** Flags of the item's state; 0x8000 asks the viewer to show it loading. */
    public int getFlags() {
        return 0;
    }
}
