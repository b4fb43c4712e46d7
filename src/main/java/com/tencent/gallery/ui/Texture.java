package com.tencent.gallery.ui;

/**
 * A texture of a given size: drawing hands it to the canvas, which uploads and draws it.
 */
public abstract class Texture implements ImageTexture {
    private int mWidth;
    private int mHeight;

    protected Texture() {
    }

    protected Texture(int width, int height) {
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, getWidth(), getHeight());
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.drawTexture(this, x, y, width, height);
    }

    /** Releases what the texture holds on the surface. */
    public void recycle() {
    }
}
