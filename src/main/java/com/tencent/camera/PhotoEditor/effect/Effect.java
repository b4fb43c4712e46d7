package com.tencent.camera.PhotoEditor.effect;

import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.filters.BaseFilter2;

/**
 * A pixel edit with an id; a chain keeps one effect per id.
 */
public abstract class Effect extends BaseFilter2 {
    public abstract int getId();

    public abstract void apply(EditImage from, EditImage to);

    @Override
    public void render(EditImage from, EditImage to) {
        apply(from, to);
    }

    /** Runs each ARGB pixel of from through map and writes the result into to. */
    protected void mapPixels(EditImage from, EditImage to) {
        int[] pixels = from.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | map((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF);
        }
        if (!to.isSameSize(from)) {
            to.copyFrom(from);
        }
        to.setPixels(pixels);
    }

    /** Returns the new RGB (without alpha) for one pixel. */
    protected int map(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    protected static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
