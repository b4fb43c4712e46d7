/*
 * Callback contract for cloud transfers: progress as current and max, a final result code with a
 * path, and raw transfer status items.
 */
package com.tencent.gallery.cache;

import com.tencent.CloudService.TransportFileItem;

public abstract interface TransportListener {

    public abstract void onProgress(int current, int max);

    public abstract void onResult(int resultCode, String path);

    public abstract void downloadTransportStatus(TransportFileItem item);
}
