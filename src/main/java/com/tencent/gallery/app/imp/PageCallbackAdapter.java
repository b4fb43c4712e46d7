/*
 * Forwards album grid events to the select-mode page. Item clicks go to openSubAlbum and mode and
 * page changes go to the page's hooks; touch-down is ignored.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GridListener;
import com.tencent.gallery.ui.SlotItem;

class PageCallbackAdapter extends GridListener {
    final SelectModeAlbumPage page;

    PageCallbackAdapter(final SelectModeAlbumPage selectModeAlbumPage) {
        this.page = selectModeAlbumPage;
    }

    @Override
    public void onItemClick(int index, final int position, final SlotItem item) {
        // position is unused; the page looks up the album by index only.
        this.page.openSubAlbum(index, item);
    }

    @Override
    public void onSelectionModeChanged(final boolean selectionMode) {
        this.page.onSelectionModeChanged(selectionMode);
    }

    @Override
    public void onDown(int index) {
    }

    @Override
    public void onPageChanged(int index) {
        this.page.onPageChanged(index);
    }

}
