package com.tencent.gallery.data;

/** Hears that an item's picture was loaded again (renew) or its thumbnail (thumb) is ready. */
public interface MediaListener {
    void onItemUpdated(MediaItem2 item, boolean renew, boolean thumb);
}
