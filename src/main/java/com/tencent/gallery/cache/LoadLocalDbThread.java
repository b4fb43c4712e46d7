/*
 * Loads favourite scan info from the local database into the manager off the calling thread, then
 * clears dbLoading and requests cleanup.
 */
package com.tencent.gallery.cache;

import java.util.Map;

class LoadLocalDbThread extends Thread {
    final FavoriteManager manager;
    
    LoadLocalDbThread(final FavoriteManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        try {
            Map scanInfos;
            synchronized (this.manager.dbLock) {
                scanInfos = this.manager.mCloudLocalDB.getScanInfos();
            }
            this.manager.scanInfos = scanInfos;
        }
        catch (Exception ex) {
        }
        // If loading fails, the old scanInfos stays, but dbLoading is still cleared and cleanup
        // still requested.
        this.manager.dbLoading = false;
        this.manager.startCleanupIfDue();
    }
}
