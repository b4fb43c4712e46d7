package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The editor's background processor: keeps the photo at working size on its own thread, applies
 * each closed tool's chain to it with undo and redo, and saves the result.
 */
public class PanelCloseCallback {
    private static final int MAX_SIZE = 2048;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<EditImage> undoStack = new ArrayList<EditImage>();
    private final ArrayList<EditImage> redoStack = new ArrayList<EditImage>();
    private HandlerThread thread;
    private Handler handler;
    private volatile EditImage image;

    public PanelCloseCallback(PhotoView view, Context context) {
        this.context = context;
    }

    public void start() {
        thread = new HandlerThread("PanelCloseCallback");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void shutdown() {
        if (thread != null) {
            thread.quit();
        }
    }

    public ProcessTask createTask(int type, Uri uri, ObjectCallback callback, BaseFilter2 chain, boolean withSuffix) {
        return new ProcessTask(type, uri, callback, chain, withSuffix);
    }

    public void submit(final ProcessTask task) {
        handler.post(new Runnable() {
            public void run() {
                final Object result = process(task);
                if (task.callback != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            task.callback.onResult(result);
                        }
                    });
                }
            }
        });
    }

    public int getWidth() {
        EditImage current = image;
        return current == null ? 0 : current.width();
    }

    public int getHeight() {
        EditImage current = image;
        return current == null ? 0 : current.height();
    }

    /** Runs on the processor's thread, one task at a time. */
    Object process(ProcessTask task) {
        switch (task.type) {
        case 1:
            image = load(task.uri);
            undoStack.clear();
            redoStack.clear();
            return Boolean.valueOf(image != null);
        case 2:
            if (image == null || task.chain == null || !task.chain.isReady()) {
                return Boolean.FALSE;
            }
            EditImage result = EditImage.copyOf(image);
            task.chain.renderTo(EditImage.copyOf(image), result);
            undoStack.add(image);
            redoStack.clear();
            image = result;
            return Boolean.TRUE;
        case 3:
            return Boolean.valueOf(move(undoStack, redoStack));
        case 4:
            return Boolean.valueOf(move(redoStack, undoStack));
        case 5:
            if (image == null) {
                return null;
            }
            BitmapTask save = new BitmapTask(context, task.uri, task.withSuffix, null, null);
            save.setBitmap(image.toBitmap());
            return save.doSave(null)[0];
        default:
            return null;
        }
    }

    /** Makes the top of from the current image, keeping the current one on to. */
    private boolean move(ArrayList<EditImage> from, ArrayList<EditImage> to) {
        if (from.isEmpty()) {
            return false;
        }
        to.add(image);
        image = from.remove(from.size() - 1);
        return true;
    }

    private EditImage load(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap == null ? null : EditImage.fromBitmap(bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}
