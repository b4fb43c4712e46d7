package com.garbelix.preview;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.QImage;

/**
 * A view that shows the camera preview through a filter (the preview views' filterHost).
 */
public interface CameraControl {
    void setFilter(BaseFilterTool filter);

    /** Where the view sends its messages; message 4 carries a captured frame (a Bitmap). */
    void setFrameListener(FrameMessageListener listener);

    /** One preview frame as the camera gives it (YUV420sp). */
    void setPreviewData(byte[] data, int width, int height);

    /** One preview frame already in RGB (the callers give no second image). */
    void setPreviewImage(QImage image, QImage mask);

    /** Captures the frame now shown. */
    void triggerShutter();

    void resumeCapture();

    void stopRender();

    void onCameraReady();

    void release();
}
