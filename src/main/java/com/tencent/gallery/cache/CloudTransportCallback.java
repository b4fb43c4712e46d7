package com.tencent.gallery.cache;

import com.tencent.CloudService.CloudInterface.ICloudTransportCallback;
import com.tencent.CloudService.TransportFileItem;

/**
 * Binder callback from the cloud service that fans transport events out to the listeners held by
 * the FavoriteManager.
 */
class CloudTransportCallback extends ICloudTransportCallback.Stub {

    final FavoriteManager favoriteManager;

    CloudTransportCallback(FavoriteManager paramFaovriteMgr) {
        this.favoriteManager = paramFaovriteMgr;

    }

    @Override
    public void downloadTransportStatus(TransportFileItem paramTransportFileItem) {
        // Size is re-read on every pass and null entries are skipped, so the list may hold nulls.
        for (int i = 0; i < this.favoriteManager.listeners.size(); i++) {
            TransportListener localTransportListener = (TransportListener) this.favoriteManager.listeners
                    .get(i);
            if (localTransportListener != null)
                localTransportListener.downloadTransportStatus(paramTransportFileItem);
        }
    }

    @Override
    public void transportComplete(boolean paramBoolean, int paramInt,
            TransportFileItem paramTransportFileItem) {
        // Nothing is reported when the first flag is false, not even the finished notice.
        if (paramBoolean) {
            if (paramInt == 0) {
                // Only transport type 1 results reach notifyTaskError; other types fall through to
                // updateSyncTime alone.
                if (paramTransportFileItem.mTransportType == 1) {
                    String str = this.favoriteManager.exportToCamera(paramTransportFileItem);
                    // On success the listeners get the resolved local path; on a nonzero code they
                    // get null instead.
                    this.favoriteManager.notifyTaskError(paramBoolean, paramInt, str);
                }
            } else if (paramTransportFileItem.mTransportType == 1)
                this.favoriteManager.notifyTaskError(paramBoolean, paramInt, null);
            this.favoriteManager.updateSyncTime();
        }
    }
}
