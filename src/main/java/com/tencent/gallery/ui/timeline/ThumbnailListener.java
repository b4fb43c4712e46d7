/*
 * Records each media item's load result on its slot: loaded mirrors the success flag, cancellation
 * is ignored, and TimelineRenderer draws its state overlay when loaded is true.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaItemListener;

class  ThumbnailListener implements MediaItemListener{

 public final Slot slot;
 final SlotWindow owner;

  public ThumbnailListener(SlotWindow slotWindow , Slot slot) {
      owner = slotWindow;
      this.slot = slot;
  }

  @Override
	public void onLoadStateChanged(MediaItem2 mediaItem, boolean success, boolean cancelled) {
	  if(this.slot != null) {
		  this.slot.loaded = success;
	  }
}
}
