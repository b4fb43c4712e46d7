/*
 * Encrypts a batch of media files one at a time through the EncryptionHelper service, then updates
 * MediaStore and the favorite records for each file. execute walks the given paths, or every model
 * path when none are given. For each path it queues one file and waits through
 * AppQueueNodeImpl.waitOn on this object's monitor, which the listener callbacks notify. Error
 * callbacks set encryptFailed, which ends the batch. owner.beginTask, reportProgress and
 * finishTask pass progress and the result code to the PageListener.
 */
package com.tencent.gallery.ui.timeline;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import com.tencent.camera.tool.AppQueueNodeImpl;
import com.tencent.gallery.data.LocalAlbum;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.cache.ScanItem;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.gallery.util.ImageSource;
import com.tencent.tmsecurelite.filesafe.EncryptListenerStub;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as both the ImageSource job and the helper's listener; its own monitor is what the worker
 * waits on and the callbacks notify.
 */
class EncryptTask extends EncryptListenerStub implements ImageSource {
    final TimelineRenderer owner;
    private ArrayList items;
    private final PageListener callback;
    private final int flags;
    /**
     * Volatile because callbacks write it and the worker reads it after leaving the synchronized
     * block.
     */
    private volatile boolean encryptFailed;

    public EncryptTask(TimelineRenderer owner, int flags, ArrayList items,
            PageListener callback) {
        this.owner = owner;
        this.flags = flags;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Object run(DecodeOptions options) {
        return execute(options);
    }

    @Override
    public void onEncryptStartedOk(int count) {
    }

    /**
     * A start error marks failure and wakes the worker, so the loop stops with result 2.
     */
    @Override
    public void onEncryptStartedError(int error) {
        synchronized (EncryptTask.this) {
            encryptFailed = true;
            notifyAll();
        }
    }

    @Override
    public void onEncryptProgress(int percentage) {
    }

    @Override
    public void onEncryptProgressOk(int index, String path) {
    }

    @Override
    public void onEncryptProgressError(int error, int index, String path) {
        synchronized (EncryptTask.this) {
            encryptFailed = true;
            notifyAll();
        }
    }

    /**
     * Finishing only notifies and leaves encryptFailed false, so the worker goes on to the next
     * item.
     */
    @Override
    public void onEncryptFinished(int succCount, int failCount, int totalCount) {
        synchronized(EncryptTask.this) {
            notifyAll();
        }
    }

    public Void execute(DecodeOptions options) {
        if (items == null) {
            items = owner.model.getPaths(false);
        }

        owner.context.getAlbum();
        Context context = owner.context.activity.getApplicationContext();
        
        final EncryptionHelper helper = EncryptionHelper.getInstance(context);
        // Registering this task routes the helper's callbacks to the methods above.
        helper.setListener(this);
        
        // 1: finished, 2: an item failed, 3: cancelled
        int result = 1;
        try {
            owner.beginTask(callback);
            int idx = 0;
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Path2 path = (Path2) it.next();
                // Cancellation is checked before each item, and the notifyAll wakes anything still
                // waiting on this monitor.
                if (options.isCancelled()) {
                    result = 3;
                    synchronized (EncryptTask.this) {
                        notifyAll();
                    }
                    break;
                }
                try {
                    // Albums are skipped and do not count toward progress.
                    if (path.getMediaObject() instanceof LocalAlbum) {
                        continue;
                    }
                    String filePath = path.getMediaObject().getFilePath();
                    ArrayList<String> encryptPaths = new ArrayList<String>();

                    if (filePath != null) {
                        encryptPaths.add(path.getMediaObject().getFilePath());
                    }

                    if (encryptPaths.size() > 0) {
                        // Hand the file to the encryption service
                        synchronized(EncryptTask.this) {
                            // The flag is cleared and the path queued under the same monitor the
                            // callbacks lock, so no callback can land between these steps and an
                            // earlier file's error never carries over.
                            encryptFailed = false;
                            helper.addPaths(encryptPaths);
                            
                            AppQueueNodeImpl.waitOn(EncryptTask.this);
                        }
                        // One failed file ends the batch, and later items are not attempted.
                        if (encryptFailed) {
                            result = 2;
                            break;
                        }

                        // Sets size 0 on the MediaStore row whose _data equals the file path,
                        // using the video table when ScanItem reports a video and the images table
                        // otherwise.
                        Uri base = (ScanItem.isVideoFile(filePath) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Uri tempUri = base.buildUpon().appendQueryParameter("limit", "0,1").build();
                        ContentValues values = new ContentValues();
                        values.put(ImageColumns.SIZE, Integer.valueOf(0));
                        owner.context.getContext().getContentResolver().update(tempUri, values, "_data=?", new String[]{filePath});
                        if (FavoriteManager.getInstance(owner.context.getContext()) != null) {
                            FavoriteManager.getInstance(owner.context.getContext()).removeScanFile(filePath);
                        }
                    }
                    // Example: with three items where the second is a LocalAlbum, progress is
                    // reported as 1, then 2.
                    owner.reportProgress(++idx, callback);
                } catch (Exception e) {
                    result = 2;
                    break;
                }
            }
        } catch (Throwable th) {
            result = 2;
        }
        // This always runs, because the Throwable above is caught.
        owner.finishTask(result, callback);
        helper.release();
        return null;
    }
}
