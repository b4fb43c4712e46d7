package com.tencent.gallery.ui;

import javax.microedition.khronos.opengles.GL11;

/**
 * Drawing operations of the GL surface: transforms and alpha kept on a save/restore stack, and
 * filled rectangles. The surface's renderer implements it.
 */
public interface GLCanvas {
    int SAVE_FLAG_ALL = 0xFFFFFFFF;
    int SAVE_FLAG_ALPHA = 0x01;
    int SAVE_FLAG_MATRIX = 0x02;

    GL11 getGL();

    void save();

    void save(int saveFlags);

    void restore();

    void translate(float x, float y);

    void translate(int x, int y);

    void translate(int x, float y);

    void scale(float sx, float sy, int sz);

    void rotate(float angle, float x, float y, float z);

    void rotate(float angle, int x, int y, int z);

    void rotate(int angle, int x, int y, int z);

    void multiplyMatrix(float[] matrix, int offset);

    float getAlpha();

    void setAlpha(float alpha);

    void multiplyAlpha(float alpha);

    void fillRect(float x, float y, int width, int height, int color);

    void fillRect(int x, int y, int width, int height, int color);

    void setBlendMode(int mode);

    void setStateFlags(int flags);

    void enableState(int flags);

    /** Draws the texture's image scaled into the rectangle. */
    void drawTexture(Texture texture, int x, int y, int width, int height);

    /** Draws the source part of the texture's image into the target rectangle. */
    void drawTexture(Texture texture, android.graphics.RectF source, android.graphics.RectF target);

    /** Clears the surface to the colour. */
    void clearBuffer(int argb);
}
