package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaDetails;
import com.tencent.gallery.ui.timeline.ItemProvider;

/**
 * Gives the timeline the page's item count and current index.
 */
class PageProvider implements ItemProvider{
	
	final PhotoPage owner;
	
	PageProvider(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public MediaDetails getFirstItemInfo() {
		// The first item must exist here; no null check is made.
		return owner.mediaSet.getMediaItem(0).getDetails();
	}
	
	@Override
	public int size() {
		// With no itemSet the count is taken as 1.
		int count = owner.itemSet != null
                ? owner.itemSet.getCount() : 1;
        // the first item is not counted when puzzleSource is set or skipFirstItem is on
        return (count > 1 && (owner.puzzleSource != null || owner.skipFirstItem)) ? count - 1 : count;
	}
	
	@Override	
    public int getAdjustedIndex(){
        int index = owner.mediaSet.getCurrentIndex();
        // shift the index past the hidden first item
        return (index > 0 && (owner.puzzleSource != null || owner.skipFirstItem)) ? index - 1 : index;
    }
}
