/*
 * Exposes GalleryController's media set as a slot source focused on the current selection.
 * findFocusIndex stores the first selected path's index in mIndex, and getDetails reads that
 * stored index. getDetails should therefore be called after findFocusIndex; before that it uses
 * index 0.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaDetails;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.timeline.MediaSlotSource;

class PhotoSelection implements MediaSlotSource {

    private int mIndex;

    final GalleryController owner;

    PhotoSelection(final GalleryController galleryController) {
        owner = galleryController;
    }

    @Override
    public int size() {
        return owner.mediaSet.size();
    }

    @Override
    public int findFocusIndex() {
        Path2 path = owner.selectionManager.getSelectedPaths(false).get(0);
        mIndex = owner.mediaSet.indexOf(path);
        return mIndex;
    }

    @Override
    public MediaDetails getDetails() {
        MediaItem2 item = owner.mediaSet.getItem(mIndex);
        if (item != null) {
            // Getting details also moves the controller's focus to that item.
            owner.focusHolder.setFocus(item.getPath());
            return item.getDetails();
        } else {
            return null;
        }
    }
}
