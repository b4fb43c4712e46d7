package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

/**
 * Receives a bitmap rendered by the editor.
 */
public interface BitmapResult {
    void onBitmap(Bitmap bitmap);
}
