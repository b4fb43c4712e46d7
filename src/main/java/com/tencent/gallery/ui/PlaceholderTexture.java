package com.tencent.gallery.ui;

/**
 * A grey square drawn where an image has not loaded yet.
 */
public class PlaceholderTexture extends Texture {
    private static final int COLOR = 0xFF333333;

    public PlaceholderTexture(int size) {
        super(size, size);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, COLOR);
    }
}
