/*
 * Loads one position's thumbnail through SlotWindow's decoder and installs it into the matching
 * ring cell. The decode runs as a BitmapLoader task. On completion the job posts itself to the
 * window's handler, which calls applyThumbnail to build the texture, update pendingCount and
 * notify the listener.
 */
package com.tencent.gallery.ui.timeline;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.gallery.data.BitmapPool;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.ui.BitmapLoader;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

class ThumbnailJob extends BitmapLoader {

	private final MediaItem mediaItem;
	private final int position;
	final SlotWindow owner;

	public ThumbnailJob(SlotWindow slotWindow ,int position , MediaItem mediaItem) {
	  super();
	  owner = slotWindow;
	  this.position = position;
	  this.mediaItem = mediaItem;
	}

	@Override
	protected void recycleBitmap(Bitmap bitmap) {
		// Bitmaps go back to the shared pool when one exists; otherwise they are recycled unless
		// already recycled.
		BitmapPool pool = MediaItem.getBitmapPool();
		if (pool != null) {
			pool.recycle(bitmap);
		} else if (bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}

	@Override
	protected Future submitBitmapTask(FutureListener jobContext) {
	  return owner.decoder.submit(mediaItem.requestImage(2), this);
	}
	@Override
	protected void onLoadComplete(Bitmap bitmap) {
	  // The slot is not touched here; message 0 carries the job to SlotHandler, which asserts that
	  // code and calls applyThumbnail.
	  owner.handler.obtainMessage(0,this).sendToTarget();
	}
	public void applyThumbnail() {
	  Bitmap bitmap = getBitmap();
	  if(bitmap != null) {
	    Slot slot = owner.slots[position % owner.slots.length];
	    slot.bitmapImage = new BitmapTexture(bitmap);
	    slot.displayImage = slot.bitmapImage;
	    if(slot.mediaItem != null) {
    		int duration = slot.mediaItem.getDuration();
    		if(duration >= 0) {
				  slot.durationLabel = TextTexture.create(
							DisplayUtil.formatDuration(duration),
							DisplayUtil.dpToPixel(14), Color.WHITE);
    		}
    	}
	    // Visible results decrement pendingCount, prefetch once it reaches zero and notify the
	    // listener; off-screen results are only cached.
	    if(owner.isInVisibleRange(position)){
	      owner.bitmapCache.add(slot.bitmapImage);
	      --owner.pendingCount;
	      if(owner.pendingCount == 0){
           owner.prefetchSlots();
	      }
	      if(owner.listener != null) {
	        owner.listener.onContentChanged();
	      }
	    }else {
	      owner.bitmapCache.add(slot.bitmapImage);
	    }
	  }
	}
}
