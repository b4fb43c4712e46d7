package com.garbelix.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * The render view of the texture preview: the camera draws into a SurfaceTexture that the view's
 * GL renderer shows through the filter. The GL renderer is a device engine and is not rebuilt
 * here: once laid out the view reports its texture ready and binds the camera to the texture it is
 * given; filtered frames reach it only as the CPU render view's do. As a GL view paused loses its
 * surface, stopRender drops the texture and the next resumeCapture reports a new one.
 */
public class TextureCameraView extends PreviewRenderView {
    private PreviewListener previewListener;
    private boolean textureAnnounced;

    public TextureCameraView(Context context) {
        super(context);
    }

    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (previewListener == null) {
            return;
        }
        previewListener.onSizeChanged();
        announceTexture();
    }

    private void announceTexture() {
        if (!textureAnnounced && previewListener != null && getWidth() > 0) {
            textureAnnounced = true;
            // No GL texture is made here: the name handed out is 0.
            previewListener.onTextureReady(0);
        }
    }

    @Override
    public void stopRender() {
        super.stopRender();
        textureAnnounced = false;
    }

    @Override
    public void resumeCapture() {
        super.resumeCapture();
        announceTexture();
    }

    /** Binds the camera's preview to the texture. */
    public void startPreview(Camera camera, SurfaceTexture texture, int width, int height) {
        if (camera == null || texture == null) {
            return;
        }
        texture.setDefaultBufferSize(width, height);
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
