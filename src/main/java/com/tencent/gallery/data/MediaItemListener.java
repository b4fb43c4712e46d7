package com.tencent.gallery.data;

/**
 * Told when a media item's picture has been loaded (success) or has failed to.
 */
public interface MediaItemListener {
    void onLoadStateChanged(MediaItem2 item, boolean success, boolean cancelled);
}
