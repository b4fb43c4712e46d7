/*
 * Backs a fixed-size strip of slots for selected pictures. Each of the first size() positions
 * shows a decoded thumbnail of a selected path, with a remove badge drawn in its corner; the
 * remaining slots up to count show a 1-based number, or nothing in share mode. addPath resolves a
 * path through the app's data manager and caches the resulting MediaItem2. getView decodes that
 * item's thumbnail on every call, from a cached image slice when one loads, otherwise from the
 * file's EXIF thumbnail or the file itself. The adapter implements DecodeOptions so that it can be
 * handed to BitmapDecoder, and it never reports cancellation.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.common.BitmapUtils;
import com.tencent.gallery.data.BitmapDecoder;
import com.tencent.gallery.data.DataSlice;
import com.tencent.gallery.data.ImageDataSource;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.JobListener;
import com.tencent.picscanner.JniUtil;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectedImageAdapter extends BaseAdapter implements DecodeOptions {
    /**
     * Selected paths in insertion order; getView shows entry i at position i, and duplicates are
     * not filtered out.
     */
    private ArrayList selectedItems =
            new ArrayList();
    /**
     * Maps each added path to its MediaItem2, so getView does not need to resolve it again.
     */
    private Map itemCache =
            new HashMap();
    private Context mContext;
    private GalleryApp activity;
    private LayoutInflater inflater;

    /**
     * Number of slots reported to the list, independent of how many paths are selected.
     */
    private int count;
    private boolean shareMode;
    private float density;
    private Bitmap removeIcon;
    /**
     * Side length in pixels for share-mode thumbnails; 0 keeps the layout size and the 65 dp badge
     * canvas.
     */
    private int thumbnailSize;

    public SelectedImageAdapter(GalleryApp context, LayoutInflater inflater, int count) {
        mContext = context.getAndroidContext();
        activity = context;
        this.inflater = inflater;

        this.density = mContext.getResources().getDisplayMetrics().density;
        removeIcon = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.puzzle_del)).getBitmap();
        this.count = count;
        this.shareMode = false;
    }

    /**
     * A path the data manager cannot resolve is neither listed nor cached, and the null return
     * tells the caller so.
     */
    public MediaItem2 addPath(Path2 path) {
        MediaItem2 item = activity.getDataManager().getMediaItem(path);
        if (item != null) {
            selectedItems.add(path);
            itemCache.put(path, item);
        }
        return item;
    }

    public void removePath(Path2 path) {
        for (int i = 0; i < selectedItems.size(); i++) {
            Path2 p = (Path2) selectedItems.get(i);
            // Matches by equals or by equalsIgnoreCase against the path's string. Only the first
            // match leaves the list, while the cache drops only the exact key.
            if (p != null && (p.equals(path) || p.equalsIgnoreCase(path.toString()))) {
                selectedItems.remove(i);
                break;
            }
        }

        itemCache.remove(path);
    }

    public boolean containsPath(Path2 path) {
        boolean ret = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            Path2 p = (Path2) selectedItems.get(i);
            if (p != null && (p.equals(path) || p.equalsIgnoreCase(path.toString()))) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public void clear() {
        // Only the path list is emptied; cached items stay and are overwritten if the path is
        // added again.
        selectedItems.clear();
    }

    public int size() {
        return selectedItems.size();
    }

    public int getCount() {
        return count;
    }

    public Path2 getPath(int index) {
        // Empty slots past the selection return null.
        return index < selectedItems.size() ? (Path2) selectedItems.get(index) : null;
    }

    public Object getItem(int position) {
        return getPath(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder;
        // The row layout is picked at inflation time, so a recycled view keeps the layout of the
        // mode it was created in.
        if (convertView == null) {
            holder = new ThumbnailViewHolder(this);
            if (this.shareMode) {
                convertView = inflater.inflate(R.layout.share_selected_img_item, null);
            } else {
                convertView = inflater.inflate(R.layout.selected_image_item, null);
            }
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }

        holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        holder.label = (TextView) convertView.findViewById(R.id.text);
        // Share mode with a nonzero thumbnailSize forces a square thumbnail view.
        if (this.shareMode && thumbnailSize != 0) {
            ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
            lp.height = thumbnailSize;
            lp.width = thumbnailSize;
            holder.thumbnail.setLayoutParams(lp);
        }
        if (position < selectedItems.size()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.INVISIBLE);

            Path2 path = (Path2) selectedItems.get(position);
            MediaItem2 item = null;
            Bitmap bitmap = null;
            item = (MediaItem2) itemCache.get(path);

            if (path != null && item != null) {
                holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                // The thumbnail is decoded on every bind; nothing caches the bitmap between calls.
                bitmap = decodeThumbnail(item);
                if (bitmap != null) {
                    Bitmap bmSrc = composeBadge(bitmap, removeIcon);
                    holder.thumbnail.setImageBitmap(bmSrc);
                }
            }

            // When decoding fails, a blank transparent square (150 px, or 220 px above 1.5
            // density) still gets the remove badge, so the slot looks filled. The blank is
            // recycled once composeBadge has drawn it into its own bitmap.
            if (bitmap == null) {
                int thumbTargetSize = 150;
                if (DisplayUtil.getScreenDensity() > 1.5f) {
                    thumbTargetSize = 220;
                }
                holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.thumbnail.setImageResource(android.R.color.transparent);

                bitmap = Bitmap.createBitmap(thumbTargetSize, thumbTargetSize, Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    bitmap.eraseColor(android.graphics.Color.TRANSPARENT);
                    Bitmap bitmapComposed =
                            composeBadge(bitmap, removeIcon);
                    holder.thumbnail.setImageBitmap(bitmapComposed);
                    bitmap.recycle();
                }
            }
        } else {
            // An empty slot shows no thumbnail; outside share mode it shows a 1-based number, so
            // position 3 shows 4.
            holder.thumbnail.setVisibility(View.INVISIBLE);
            if (this.shareMode) {
                holder.label.setVisibility(View.INVISIBLE);
            } else {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(String.valueOf(position + 1));
            }
        }

        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Draws src stretched over a square canvas and draws badge in its bottom-right corner, inset
     * by 3 dp. At density 2, the canvas is 130 by 130 px and the inset is 6 px.
     */
    public Bitmap composeBadge(Bitmap src, Bitmap badge) {
        int w, h;
        if (shareMode && thumbnailSize != 0) {
            w = thumbnailSize;
            h = thumbnailSize;
        } else {
            w = (int) (65 * density);
            h = (int) (65 * density);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int margin = (int) (3 * density);
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, w, h), null);
        canvas.drawBitmap(badge, w - badge.getWidth() - margin, h - badge.getHeight() - margin, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    public Bitmap decodeThumbnail(MediaItem2 item) {
        ImageDataSource mImageDataSource = activity.getImageDataSource();

        String path = item.getFilePath();
        if (path == null)
            return null;
        // The slice is borrowed from a pool, and the finally block returns it on every exit path.
        DataSlice data = MediaItem.getSlicePool().acquire();
        try {
            // A cached encoded slice is tried first. If it loads, its decode result is returned
            // even when null, and the file is not read.
            boolean got = mImageDataSource.loadSlice(path, 2, data);

            // isCancelled always returns false here, so these checks never end the decode early.
            if (isCancelled())
                return null;
            if (got) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap =
                        BitmapDecoder.decodeFromBytes(this, data.data, data.offset, data.length, options,
                                MediaItem.getBitmapPool());
                if (bitmap == null)
                    isCancelled();
                return bitmap;
            }
        } finally {
            MediaItem.getSlicePool().release(data);
        }

        // No cached slice: decode a thumbnail from the file itself.
        int thumbTargetSize = 150;
        if (DisplayUtil.getScreenDensity() > 1.5f) {
            thumbTargetSize = 220;
        }
        Bitmap bMap = decodeThumbnailFile(this, path, thumbTargetSize);
        if (this.isCancelled()) {
            return null;
        } else {
            if (bMap == null)
                return null;
            // Only names ending in jpg or jpeg, compared case-insensitively, are rotated by their
            // stored orientation before scaling to the target size.
            String lowerPath = path.toLowerCase();
            boolean isJpeg = lowerPath.endsWith("jpg") || lowerPath.endsWith("jpeg");
            int rotation = 0;
            if (isJpeg) {
                rotation = JniUtil.getJpgOrientation(path);
                bMap = BitmapUtils.rotateBitmap(bMap, rotation, true);
            }
            return BitmapUtils.scaleBitmap(bMap, thumbTargetSize, true);
        }
    }

    public Bitmap decodeThumbnailFile(DecodeOptions options, String path, int targetSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // use system exif
        byte[] thumbnailData = null;
        Bitmap bitmap = null;
        try {
            // Any failure while reading EXIF is caught and treated as having no embedded
            // thumbnail.
            ExifInterface exifInterface = new ExifInterface(path);
            if (exifInterface != null)
                thumbnailData = exifInterface.getThumbnail();
        } catch (Throwable e) {
            thumbnailData = null;
        }
        if (thumbnailData != null) {
            bitmap = BitmapDecoder.decodeFromBytes(options, thumbnailData, opts, targetSize);
            if (bitmap != null)
                return bitmap;
        }
        // Falls back to decoding the whole file at the target size when there is no usable EXIF
        // thumbnail.
        bitmap = BitmapDecoder.decodeFromFile(options, path, opts, targetSize, 2);
        return bitmap;
    }

    /**
     * These DecodeOptions methods let BitmapDecoder take the adapter: it is never cancelled, no
     * item is ever pending, and listeners are ignored.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isItemPending(int index) {
        return false;
    }

    @Override
    public void setListener(JobListener listener) {

    }

    

    /**
     * Returns the same fixed slot count as getCount.
     */
    public int getMaxCount() {
        return count;
    }
}
