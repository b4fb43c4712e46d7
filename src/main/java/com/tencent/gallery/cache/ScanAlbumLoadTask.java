/*
 * Background load started by ScanAlbum. At the lowest thread priority it resolves the folder path
 * if needed and scans the folder. It replaces the album's scanList only when the result is not
 * null, then gives the album a new data version and notifies its observers, even when nothing was
 * loaded.
 */
package com.tencent.gallery.cache;

import android.os.Process;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.MediaItem2;

class ScanAlbumLoadTask implements Runnable {

    final ScanAlbum album;

    ScanAlbumLoadTask(ScanAlbum album) {
        this.album = album;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        if (album.folderPath == null) {
            album.folderPath = album.dataManager.getDataSource().getPathByIndex(album.albumId);
        }

        album.loadedList = album.dataManager.getDataSource().scanFolder(album.folderPath,
                Gallery.albumTypeMask);

        if (album.loadedList != null) {
            synchronized (album.scanList) {
                album.scanList = album.loadedList;
            }
        }

        album.mDataVersion = MediaItem2.nextVersionNumber();

        album.notifyContentChanged();
    }

}
