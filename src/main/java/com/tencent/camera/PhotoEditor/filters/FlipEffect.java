package com.tencent.camera.PhotoEditor.filters;

import com.tencent.camera.PhotoEditor.EditImage;

/**
 * Mirrors the photo: horizontally (left and right swapped), vertically, or both.
 */
public class FlipEffect extends BaseEffect {
    private boolean horizontal;
    private boolean vertical;

    public void setFlip(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** 0 for a horizontal flip, 1 for a vertical one. */
    public int getDirection() {
        return horizontal || !vertical ? 0 : 1;
    }

    @Override
    public void render(EditImage from, EditImage to) {
        int w = from.width();
        int h = from.height();
        int[] src = from.getPixels();
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) {
            int sy = vertical ? h - 1 - y : y;
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[sy * w + (horizontal ? w - 1 - x : x)];
            }
        }
        if (!to.isSameSize(from)) {
            to.copyFrom(from);
        }
        to.setPixels(dst);
    }
}
