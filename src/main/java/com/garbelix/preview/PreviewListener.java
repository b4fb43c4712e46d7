package com.garbelix.preview;

/**
 * Told when a preview surface changes size and when its camera texture is ready.
 */
public interface PreviewListener {
    void onSizeChanged();

    void onTextureReady(int previewTexture);
}
