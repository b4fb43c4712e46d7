/*
 * Receives cloud transfer events and forwards them through FavoriteManager. Status updates go to
 * every non-null TransportListener in the manager's list, while successful completion events are
 * handed to exportToCamera, notifyTaskError and updateSyncTime; failed completions change nothing.
 */
package com.tencent.gallery.cache;

import com.tencent.CloudService.CloudInterface.ICloudTransportCallback;
import com.tencent.CloudService.TransportFileItem;

class CloudTransportCallback extends ICloudTransportCallback.Stub {

    final FavoriteManager favoriteManager;

    CloudTransportCallback(FavoriteManager favoriteManager) {
        this.favoriteManager = favoriteManager;

    }

    @Override
    public void downloadTransportStatus(TransportFileItem item) {
        // The list size is read on each pass, and null entries are skipped.
        for (int i = 0; i < this.favoriteManager.listeners.size(); i++) {
            TransportListener listener = (TransportListener) this.favoriteManager.listeners
                    .get(i);
            if (listener != null)
                listener.downloadTransportStatus(item);
        }
    }

    @Override
    public void transportComplete(boolean success, int resultCode,
            TransportFileItem item) {
        // A failed transfer is ignored entirely, including the sync time update.
        if (success) {
            if (resultCode == 0) {
                // Only transport type 1 results reach notifyTaskError; other types fall through to
                // updateSyncTime alone.
                if (item.mTransportType == 1) {
                    String localPath = this.favoriteManager.exportToCamera(item);
                    this.favoriteManager.notifyTaskError(success, resultCode, localPath);
                }
            } else if (item.mTransportType == 1)
                this.favoriteManager.notifyTaskError(success, resultCode, null);
            this.favoriteManager.updateSyncTime();
        }
    }
}
