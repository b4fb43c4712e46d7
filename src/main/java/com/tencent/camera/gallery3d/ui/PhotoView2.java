package com.tencent.camera.gallery3d.ui;

import android.util.SparseArray;

import com.tencent.gallery.ui.GLView;

/**
 * A view of photos by slot: it holds one PhotoHolder a slot and draws again when a slot changes
 * or its picture loads; a freed holder's texture is dropped.
 */
class PhotoView2 extends GLView {
    private final SparseArray<PhotoHolder> holders = new SparseArray<PhotoHolder>();

    void onSlotChanged(int index) {
        invalidate();
    }

    void onSlotLoaded(Integer index) {
        invalidate();
    }

    void freeHolder(int index, PhotoHolder holder) {
        if (holders.get(index) == holder) holders.remove(index);
        if (holder.texture != null) holder.texture.recycle();
        invalidate();
    }
}
