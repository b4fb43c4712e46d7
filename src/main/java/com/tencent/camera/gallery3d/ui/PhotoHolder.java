package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

import com.tencent.gallery.ui.BitmapTexture;

/**
 * The picture of one slot of a photo view: update() turns its decoded bitmap into the texture
 * drawn, on the GL thread.
 */
class PhotoHolder {
    final PhotoView2 view;
    final int index;
    Bitmap bitmap;
    BitmapTexture texture;

    PhotoHolder(PhotoView2 view, int index) {
        this.view = view;
        this.index = index;
    }

    void update() {
        if (bitmap == null) return;
        texture = new BitmapTexture(bitmap);
        view.onSlotLoaded(index);
    }
}
