/*
 * Decodes one media item's image for a slot, crops it to a shorter band of the same width, and
 * installs the result as the slot's texture. startDecode() submits the item's image source,
 * requested with argument 2, to the host thread pool. onBitmapDecoded() posts message 1 with the
 * job to the host handler. run() builds the cropped texture and adds it to the host's bitmap
 * cache. Bitmaps passed to releaseBitmap() go to MediaItem's recycler when one exists.
 */
package com.tencent.gallery.ui.timeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.gallery.data.BitmapRecycler;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.SlotBase;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

class ReflectionJob extends SlotBase implements SlotTask {
    final SlotManager host;
    private MediaItem source;
    private final int slotIndex;

    public ReflectionJob(SlotManager host, int slotIndex, MediaItem source) {
        this.host = host;
        this.slotIndex = slotIndex;
        this.source = source;
    }

    @Override
    protected void releaseBitmap(Bitmap bitmap) {
        // With no recycler the bitmap is recycled outright; a null or already recycled bitmap is
        // ignored.
        if(bitmap != null && !bitmap.isRecycled()) {
            BitmapRecycler recycler = MediaItem.getBitmapRecycler();
            if(recycler != null) {
                recycler.put(bitmap);
            } else if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
    }

    @Override
    protected Future startDecode(FutureListener listener) {
        return this.host.threadPool.submit(this.source.getImageSource(2), listener);
    }

    @Override
    protected void onBitmapDecoded(Bitmap bitmap) {
        this.host.handler.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public void run() {
        Bitmap bitmap = this.getBitmap();
        if(bitmap != null) {
            int width = bitmap.getWidth();
            // Keeps 0.69131833 of the height, the same factor SlotRenderer uses for its image box;
            // a 400 × 400 bitmap gives round(276.5) = 277 rows, drawn at y = -61, so source rows
            // 61 to 337 survive.
            int height = Math.round((float)bitmap.getHeight() * 0.69131833F);
            Bitmap cropped = Bitmap.createBitmap(width, height, bitmap.getConfig());
            Canvas canvas = new Canvas(cropped);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            // Center the source vertically inside the cropped bitmap
            canvas.drawBitmap(bitmap, 0.0F, (float)(-(bitmap.getHeight() - height) / 2), paint);
            bitmap.recycle();
            SlotEntry entry = this.host.slots[this.slotIndex % this.host.slots.length];
            BitmapTexture texture = new BitmapTexture(cropped);
            // bitmap and texture point at the same BitmapTexture; SlotRenderer later swaps texture
            // for a ScaledTexture of bitmap when the slot is dirty.
            entry.bitmap = texture;
            entry.texture = texture;
            // The texture is uploaded in both branches. Only a visible slot counts down
            // pendingCount, and prefetchSlots runs when the count reaches zero.
            if(this.host.isInVisibleRange(this.slotIndex)) {
                this.host.bitmapCache.add(texture);
                SlotManager manager = this.host;
                manager.pendingCount = manager.pendingCount - 1;
                if(this.host.pendingCount == 0) {
                    this.host.prefetchSlots();
                }

                if(this.host.listener != null) {
                    this.host.listener.onContentChanged();
                }
            } else {
                this.host.bitmapCache.add(texture);
            }
        }

    }
}
