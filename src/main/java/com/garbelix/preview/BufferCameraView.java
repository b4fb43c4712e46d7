package com.garbelix.preview;

import android.content.Context;

/**
 * The render view of the buffered preview: it gets every frame from the camera's callback buffers.
 */
public class BufferCameraView extends PreviewRenderView {
    public BufferCameraView(Context context) {
        super(context);
    }
}
