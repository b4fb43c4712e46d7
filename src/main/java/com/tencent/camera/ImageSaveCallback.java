/*
 * Hooks the saver uses to reach the UI: save notices, idle posts, thumbnail uri, queue-empty
 * notice and content resolver.
 */
package com.tencent.camera;

import android.content.ContentResolver;
import android.net.Uri;

public interface ImageSaveCallback {
    void onImageSaved(Uri uri);

    void runOnIdle(Runnable runnable);

    Uri getThumbnailUri();

    void onQueueEmpty();

    ContentResolver getContentResolver();
}
