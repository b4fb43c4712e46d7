package com.tencent.gallery.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;

import com.tencent.camera.tool.enums.FileType;
import com.tencent.gallery.common.BitmapUtils;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * One photo or video. Pictures are loaded through the ImageSource jobs that requestImage hands
 * out: type 1 a screen-sized picture, type 2 a thumbnail.
 */
public abstract class MediaItem extends MediaItem2 {
    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_MICROTHUMBNAIL = 2;
    private static final int THUMBNAIL_TARGET_SIZE = 640;
    private static final int MICROTHUMBNAIL_TARGET_SIZE = 200;

    /** True for an entry that heads a group (an album) rather than a picture. */
    public boolean isHeader;
    private static final BitmapRecycler sMicroThumbPool =
            new BitmapRecycler(MICROTHUMBNAIL_TARGET_SIZE, MICROTHUMBNAIL_TARGET_SIZE, 16);
    private MediaItemListener mLoadListener;

    public MediaItem(Path2 path, long version) {
        super(path, version);
    }

    public long getDateInMs() {
        return 0;
    }

    public int getRotation() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public long getSize() {
        return 0;
    }

    public long getDurationMs() {
        return 0;
    }

    public int getDuration() {
        return (int) (getDurationMs() / 1000);
    }

    public String getThumbPath() {
        return getFilePath();
    }

    public Uri getUri() {
        return getContentUri();
    }

    public MediaDetails buildDetails() {
        MediaDetails details = new MediaDetails();
        String path = getFilePath();
        details.addDetail(MediaDetails.INDEX_TITLE, getName());
        details.addDetail(MediaDetails.INDEX_DATETIME,
                DateFormat.getDateTimeInstance().format(new Date(getDateInMs())));
        details.addDetail(MediaDetails.INDEX_WIDTH, getWidth());
        details.addDetail(MediaDetails.INDEX_HEIGHT, getHeight());
        details.addDetail(MediaDetails.INDEX_SIZE, getSize());
        if (path != null) MediaDetails.setPathDetail(details, path);
        return details;
    }

    @Override
    public MediaDetails getDetails() {
        return buildDetails();
    }

    public ImageSource requestImage(int type) {
        return loadImage(type);
    }

    public ImageSource getImageSource(int type) {
        return loadImage(type);
    }

    private static final DataSlice.Pool sSlicePool = new DataSlice.Pool();

    /** The slices thumbnails are read into from a store. */
    public static DataSlice.Pool getSlicePool() {
        return sSlicePool;
    }

    /** A job that opens the item's file for decoding by region, or gives null. */
    public ImageSource getRegionRequest() {
        final String path = getFilePath();
        return new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                if (path == null || jc.isCancelled()) return null;
                try {
                    return BitmapRegionDecoder.newInstance(path, false);
                } catch (java.io.IOException e) {
                    return null;
                }
            }
        };
    }

    /** Decodes the item's file, scaled down by powers of two to about the size of the type. */
    public ImageSource loadImage(final int type) {
        final String path = getFilePath();
        final int target = type == TYPE_MICROTHUMBNAIL ? MICROTHUMBNAIL_TARGET_SIZE
                : THUMBNAIL_TARGET_SIZE;
        return new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                if (path == null || !new File(path).exists()) return null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (jc.isCancelled()) return null;
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                boolean cancelled = jc.isCancelled();
                MediaItemListener listener = mLoadListener;
                if (listener != null) listener.onLoadStateChanged(MediaItem.this, bitmap != null && !cancelled, cancelled);
                return cancelled ? null : bitmap;
            }
        };
    }

    /** Told when a picture of this item has been decoded, or failed to. */
    public void setLoadListener(MediaItemListener listener) {
        mLoadListener = listener;
    }

    public FileType getFileType() {
        return BitmapUtils.getFileTypeByName(getFilePath());
    }

    /** The pool the thumbnails' bitmaps go back to. */
    public static BitmapPool getBitmapPool() {
        return sMicroThumbPool;
    }

    public static BitmapRecycler getBitmapRecycler() {
        return sMicroThumbPool;
    }

    /** The job that decodes the picture at its full size. */
    public ImageSource getOriginalDecoder() {
        return requestImage(TYPE_THUMBNAIL);
    }

    /** The operations the item supports, as bits. */
    public int getItemType() {
        return getSupportedOperations();
    }

    public void rotate(int degrees) {
        throw new UnsupportedOperationException();
    }

    /** The rotation as stored, before any change being shown. */
    public int getRotation0() {
        return getRotation();
    }

    /** The marked regions of the picture (faces), or null. */
    public CameraCallbacks[] getRegions() {
        return null;
    }
}
