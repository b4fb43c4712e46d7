package com.garbelix.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.QImage;

/**
 * Shows each preview frame after the filter, on the CPU: the frame becomes a QImage, the filter
 * tool writes the filtered copy, and that copy is drawn. The shutter hands the frame now shown to
 * the frame listener (message 4).
 */
public class PreviewRenderView extends ImageView implements CameraControl {
    /** While set, the shutter is not taken; the preview view sets it around a capture. */
    public boolean captureBusy;
    private BaseFilterTool filter;
    private FrameMessageListener frameListener;
    private boolean rendering = true;
    private Bitmap frame;

    public PreviewRenderView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        // Fills the preview frame it is added to.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setFilter(BaseFilterTool filter) {
        this.filter = filter;
    }

    @Override
    public void setFrameListener(FrameMessageListener listener) {
        frameListener = listener;
    }

    @Override
    public void setPreviewData(byte[] data, int width, int height) {
        QImage image = new QImage(width, height);
        image.YUV420sp2RGB(data, width, height);
        setPreviewImage(image, null);
        image.Dispose();
    }

    @Override
    public void setPreviewImage(QImage image, QImage mask) {
        if (!rendering) {
            return;
        }
        Bitmap filtered = filtered(image);
        Bitmap old = frame;
        frame = filtered;
        setImageBitmap(frame);
        if (old != null) {
            old.recycle();
        }
    }

    private Bitmap filtered(QImage image) {
        if (filter == null) {
            return image.ToBitmap();
        }
        QImage out = new QImage(image.getWidth(), image.getHeight());
        filter.ApplyFilter(image, out);
        Bitmap bitmap = out.ToBitmap();
        out.Dispose();
        return bitmap;
    }

    /** The full-size capture through the current filter. */
    public Bitmap renderToBitmap(Bitmap source) {
        QImage image = QImage.Bitmap2QImage(source);
        Bitmap bitmap = filtered(image);
        image.Dispose();
        return bitmap;
    }

    /** A filtered frame is on screen. */
    public boolean isFrameReady() {
        return frame != null;
    }

    @Override
    public void triggerShutter() {
        if (captureBusy || frame == null || frameListener == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = frame.copy(Bitmap.Config.ARGB_8888, false);
        frameListener.onMessage(msg);
    }

    /** Frames are drawn again. */
    public void startCapture() {
        rendering = true;
    }

    @Override
    public void resumeCapture() {
        startCapture();
    }

    @Override
    public void stopRender() {
        rendering = false;
    }

    @Override
    public void onCameraReady() {
        startCapture();
    }

    @Override
    public void release() {
        stopRender();
        setImageBitmap(null);
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }
}
