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
        for (int i = 0; i < this.favoriteManager.transportListeners.size(); i++) {
            TransportListener localTransportListener = (TransportListener) this.favoriteManager.transportListeners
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
                // Only transport type 1 results reach notifyComplete; other types fall through to
                // onTransportFinished alone.
                if (paramTransportFileItem.mTransportType == 1) {
                    String str = this.favoriteManager.resolvePath(paramTransportFileItem);
                    // On success the listeners get the resolved local path; on a nonzero code they
                    // get null instead.
                    this.favoriteManager.notifyComplete(paramBoolean, paramInt, str);
                }
            } else if (paramTransportFileItem.mTransportType == 1)
                this.favoriteManager.notifyComplete(paramBoolean, paramInt, null);
            this.favoriteManager.onTransportFinished(paramInt);
        }
    }
}
