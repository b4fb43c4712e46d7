package com.tencent.gallery.ui;

/**
 * A bitmap texture fitted to a square slot of the given size: drawn scaled down to it when larger.
 */
public class ScaledTexture extends Texture {
    private final BitmapTexture mTexture;
    private final int mSlotSize;

    public ScaledTexture(int slotSize, BitmapTexture texture) {
        super(fit(slotSize, texture.getWidth(), texture.getHeight()),
                fit(slotSize, texture.getHeight(), texture.getWidth()));
        mSlotSize = slotSize;
        mTexture = texture;
    }

    private static int fit(int slotSize, int length, int otherLength) {
        int max = Math.max(length, otherLength);
        if (max <= slotSize) return length;
        return Math.max(1, Math.round((float) length * slotSize / max));
    }

    public boolean isScaledDown() {
        return Math.max(mTexture.getWidth(), mTexture.getHeight()) > mSlotSize;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        mTexture.draw(canvas, x, y, width, height);
    }
}
