/*
 * On click, scrolls the album page's view back to position 0 and invalidates it so it redraws at
 * the top.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class ResetClickListener implements android.view.View.OnClickListener {

    final AlbumPage owner;

    ResetClickListener(final AlbumPage ownerAlbumPage) {
        owner = ownerAlbumPage;
    }

    @Override
    public void onClick(View view) {
        owner.albumView.setScrollPosition(0);
        owner.albumView.invalidate();
    }
}
