package com.tencent.gallery.ui;

/**
 * A texture with nothing to draw, while it stays empty.
 */
public class EmptyTexture extends Texture {
    public boolean isEmpty() {
        return getWidth() <= 0 || getHeight() <= 0;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
    }
}
