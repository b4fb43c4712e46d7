package com.tencent.camera.PhotoEditor;

import android.net.Uri;

/**
 * One request to the editor's background processor: 1 load the photo, 2 apply a tool's chain,
 * 3 undo, 4 redo, 5 save; the callback gets the result on the main thread.
 */
public class ProcessTask {
    final int type;
    final Uri uri;
    final ObjectCallback callback;
    final BaseFilter2 chain;
    final boolean withSuffix;

    ProcessTask(int type, Uri uri, ObjectCallback callback, BaseFilter2 chain, boolean withSuffix) {
        this.type = type;
        this.uri = uri;
        this.callback = callback;
        this.chain = chain;
        this.withSuffix = withSuffix;
    }
}
