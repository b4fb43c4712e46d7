package com.tencent.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The review thumbnail of QQCamera's bottom bar: the last picture's Uri, file path and small
 * bitmap, shown in the ImageBoxView. A null Uri clears it, so the review button has nothing to
 * open.
 */
class ThumbnailController {
    private final ImageBoxView view;
    private Uri uri;
    private String filePath;

    ThumbnailController(ImageBoxView view, ContentResolver resolver) {
        this.view = view;
    }

    /** Shows the bitmap, sliding it in when animate is set. */
    void setImage(Uri uri, Bitmap bitmap, boolean animate) {
        this.uri = uri;
        if (uri == null) {
            filePath = null;
        }
        view.setImage(bitmap, animate);
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    String getFilePath() {
        return filePath;
    }

    Uri getUri() {
        return uri;
    }

    boolean hasImage() {
        return uri != null;
    }
}
