/*
 * Encrypts each path in turn through owner.encryptItem, skipping albums and reporting progress and
 * a final result code to the PageListener. When no list is given it uses all model paths.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.LocalAlbum;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

import java.util.ArrayList;
import java.util.Iterator;

class SimpleEncryptTask implements ImageSource {
    final TimelineRenderer owner;
    private ArrayList items;
    private final PageListener callback;
    private final int flags;

    public SimpleEncryptTask(TimelineRenderer owner, int flags, ArrayList items,
            PageListener callback) {
        this.owner = owner;
        this.flags = flags;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Object run(DecodeOptions options) {
        return execute(options);
    }

    public Void execute(DecodeOptions options) {
        if (items == null) {
            items = owner.model.getPaths(false);
        }

        AlbumProvider ap = owner.context.getAlbum();

        // 1: finished, 2: an item failed, 3: cancelled
        int result = 1;
        try {
            owner.beginTask(callback);
            int idx = 0;
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Path2 path = (Path2) it.next();
                // A cancel overrides an earlier failure: if item 1 fails and a cancel arrives
                // before item 2, finishTask receives 3.
                if (options.isCancelled()) {
                    result = 3;
                    break;
                }
                if (path.getMediaObject() instanceof LocalAlbum) {
                    continue;
                }
                // A failed item sets result 2, but the loop goes on, and that item still counts
                // toward progress.
                if (!owner.encryptItem(ap, options, flags, path)) {
                    result = 2;
                }
                owner.reportProgress(++idx, callback);
            }
        } catch (Throwable th) {
            result = 2;
        }
        owner.finishTask(result, callback);
        return null;
    }
}
