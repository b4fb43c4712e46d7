/*
 * Background job tied to DeletePhotoTask. On start, it removes the current item from the favorite
 * scan list. On finish, it may move the pager and then plays the shutter sound. Both steps reach
 * the photo page through the DeletePhotoTask's toolbar listener.
 */
package com.tencent.gallery.app.imp;

import com.tencent.common.SoundPlayer;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.ui.BackgroundJob;

class PageChangeListener extends BackgroundJob {

    final DeletePhotoTask owner;

    PageChangeListener(final DeletePhotoTask owner, GalleryPageState page,
            String name) {
        super(page, name);
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from the favorites lookup is printed and ignored, so starting the job does
        // not fail because of it.
        try {
            // delete from favorite list
            if (owner.toolbarListener.owner.currentItem != null && FavoriteManager.getInstance(owner.toolbarListener.owner.host.getContext()).isScanned(owner.toolbarListener.owner.currentItem.getFilePath())) {
                FavoriteManager.getInstance(owner.toolbarListener.owner.host.getContext()).removeScanFile(owner.toolbarListener.owner.currentItem.getFilePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFinish(int what) {
        super.onFinish(what);
        // The pager returns to page 1 only when the position is past 1 and at or beyond the last
        // index. For example, position 4 with 5 items (4 >= 4) triggers it, while position 1 never
        // does.
        if (owner.toolbarListener.owner.position > 1 && owner.toolbarListener.owner.position >= owner.toolbarListener.owner.dataSet.getCount() - 1) {
            owner.toolbarListener.owner.pager.goToPage(1);
        }
        SoundPlayer.getInstance(owner.toolbarListener.owner.host.getContext()).playShutter();

    }

}
