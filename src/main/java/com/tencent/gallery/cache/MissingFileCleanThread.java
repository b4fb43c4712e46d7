/*
 * Removes favourites whose local files no longer exist from both scanInfos and the local database.
 */
package com.tencent.gallery.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.tencent.gallery.data.MediaSet;

class MissingFileCleanThread extends Thread {
    final FavoriteManager manager;
    
    MissingFileCleanThread(final FavoriteManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        try {
            final List<String> list = new ArrayList<String>();
            // Missing paths are collected first and removed after the loop, because removing from
            // the map while iterating its key set would throw ConcurrentModificationException.
            for (final String s : (Set<String>) this.manager.scanInfos.keySet()) {
                if (!new File(s).exists()) {
                    list.add(s);
                }
            }
            final int size = list.size();
            for (int i = 0; i < size; ++i) {
                this.manager.scanInfos.remove(list.get(i));
            }
            // The database and lastUpdateTime change only when at least one path was removed.
            if (size > 0) {
                this.manager.mCloudLocalDB.removeFavorites(list);
                list.clear();
                this.manager.lastUpdateTime = MediaSet.nextVersionNumber();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even after an exception, so the flag is released and the next cleanup waits 5000 ms
        // from this point.
        FavoriteManager.cleanupRunning = false;
        this.manager.lastCleanTime = System.currentTimeMillis();
    }
}
