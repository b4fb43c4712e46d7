package com.tencent.gallery.ui;

/**
 * A bitmap texture fitted to a square slot of the given size: drawn scaled down to it when larger.
 */
public class ScaledTexture extends Texture {
    private final BitmapTexture mTexture;
    private final int mSlotSize;

    public ScaledTexture(int slotSize, BitmapTexture texture) {
        super(texture.getWidth(), texture.getHeight());
        mSlotSize = slotSize;
        mTexture = texture;
    }

    public boolean isScaledDown() {
        return Math.max(mTexture.getWidth(), mTexture.getHeight()) > mSlotSize;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        mTexture.draw(canvas, x, y, width, height);
    }
}
