package com.tencent.gallery.ui;

/**
 * An image the GL canvas can draw at a position and size.
 */
public interface ImageTexture {
    int getWidth();

    int getHeight();

    void draw(GLCanvas canvas, int x, int y);

    void draw(GLCanvas canvas, int x, int y, int width, int height);
}
