package com.tencent.gallery.app.imp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.BackgroundJob;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.gallery.util.ImageSource;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an action of the gallery on its items, on the thread pool: delete (the file and its
 * media-store row go), encrypt (the files go to the privacy service) or set as (the crop screen
 * opens on the item to make it the wallpaper). The items are the one loaded with load, else the
 * page's list of paths or its selection. The listener hears the start and the end on the page's
 * thread.
 */
class MediaActionExecutor {
    private final GalleryPageState host;
    private final List<Path2> paths;
    private final SelectionManager selectionManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaItem2 loaded;

    MediaActionExecutor(GalleryPageState host, List<Path2> paths) {
        this.host = host;
        this.paths = paths;
        selectionManager = null;
    }

    MediaActionExecutor(GalleryPageState host, SelectionManager selectionManager) {
        this.host = host;
        paths = null;
        this.selectionManager = selectionManager;
    }

    /** Makes item the one the next action runs on. */
    void load(MediaItem2 item) {
        loaded = item;
    }

    void cancel() {
        loaded = null;
    }

    void release() {
        loaded = null;
    }

    private ArrayList<MediaItem2> targets() {
        ArrayList<MediaItem2> items = new ArrayList<MediaItem2>();
        if (loaded != null) {
            items.add(loaded);
            return items;
        }
        List<Path2> list = paths != null ? paths : selectionManager.getSelectedPaths(true);
        for (Path2 path : list) {
            MediaItem2 item = host.getDataManager().getMediaObject(path);
            if (item != null) items.add(item);
        }
        return items;
    }

    void startAction(final int actionId, String title, final BackgroundJob listener) {
        final ArrayList<MediaItem2> items = targets();
        if (actionId == R.id.action_setas) {
            if (!items.isEmpty()) {
                host.activity.startActivity(new Intent(host.activity, CropImage.class)
                        .setData(items.get(0).getContentUri())
                        .putExtra(CropImage.KEY_SET_AS_WALLPAPER, true));
            }
            return;
        }
        if (listener != null) listener.onStart();
        host.getThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                int result = BackgroundJob.RESULT_DONE;
                try {
                    if (actionId == R.id.action_delete) {
                        for (MediaItem2 item : items) {
                            if (jc.isCancelled()) {
                                result = BackgroundJob.RESULT_CANCELLED;
                                break;
                            }
                            item.delete();
                        }
                    } else if (actionId == R.id.action_encrypt) {
                        ArrayList files = new ArrayList();
                        for (MediaItem2 item : items) files.add(item.getFilePath());
                        EncryptionHelper.getInstance(host.getAppContext()).addPaths(files);
                    }
                } catch (RemoteException e) {
                    result = BackgroundJob.RESULT_FAILED;
                }
                host.getDataManager().reload();
                finish(listener, result);
                return null;
            }
        });
    }

    private void finish(final BackgroundJob listener, final int result) {
        loaded = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFinish(result);
                onActionDone();
            }
        });
    }

    /** Runs on the page's thread after an action and its listener; the page reads its items again. */
    protected void onActionDone() {
    }
}
