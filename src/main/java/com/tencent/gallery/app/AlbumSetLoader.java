package com.tencent.gallery.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.ImageSource;

import java.util.ArrayList;

/**
 * Loads the albums of a set (at most cacheSize of them) on the thread pool while it is resumed,
 * again whenever the set's version moves on; the listener hears each load start and end. As the
 * grid's slot source, each slot is an album with its first item as the cover.
 */
public class AlbumSetLoader implements SlotDataSource {
    private final GalleryPageState host;
    private final MediaSet mediaSet;
    private final int cacheSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<MediaSet> albums = new ArrayList<MediaSet>();
    private long loadedVersion = -1;
    private LoadingStateListener listener;
    private DataChangeListener changeListener;
    private Future task;

    public AlbumSetLoader(GalleryPageState host, MediaSet mediaSet, int cacheSize) {
        this.host = host;
        this.mediaSet = mediaSet;
        this.cacheSize = cacheSize;
    }

    public void setLoadingListener(LoadingStateListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized MediaSet getMediaSet(int index) {
        return index >= 0 && index < albums.size() ? albums.get(index) : null;
    }

    /** The cover of the album at index: its first item. */
    @Override
    public MediaItem getMediaItem(int index) {
        MediaSet album = getMediaSet(index);
        return album == null ? null : album.getMediaItem(0);
    }

    @Override
    public int getSlotId(int index) {
        return index;
    }

    /** Every album up to cacheSize is kept loaded, whatever range shows. */
    @Override
    public void setActiveRange(int start, int end) {
    }

    @Override
    public void setDataChangeListener(DataChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public synchronized int size() {
        return albums.size();
    }

    public void resume() {
        if (listener != null) listener.onLoadingStarted();
        task = host.getThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                boolean failed = false;
                try {
                    long version = mediaSet.getDataVersion();
                    if (version != loadedVersion) {
                        ArrayList<MediaSet> loaded = new ArrayList<MediaSet>();
                        int n = Math.min(cacheSize, mediaSet.getSubSetCount());
                        for (int i = 0; i < n && !jc.isCancelled(); i++) loaded.add(mediaSet.getSubSet(i));
                        // Two loads may run (resume and an update): one of an older version
                        // that ends late leaves the newer albums.
                        synchronized (AlbumSetLoader.this) {
                            if (!jc.isCancelled() && version > loadedVersion) {
                                albums = loaded;
                                loadedVersion = version;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    failed = true;
                }
                final boolean loadingFailed = failed;
                if (!jc.isCancelled()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (changeListener != null) changeListener.onSizeChanged(size());
                            if (listener != null) listener.onLoadingFinished(loadingFailed);
                        }
                    });
                }
                return null;
            }
        });
    }

    public void pause() {
        if (task != null) task.cancel();
        task = null;
    }
}
