package com.tencent.gallery.ui;

import com.tencent.gallery.anim.FloatAnimation;

/**
 * A slot's image fading in over the placeholder once it has loaded.
 */
public class CheckedTexture extends Texture {
    private static final int FADE_DURATION = 180;
    private final BitmapTexture mTexture;
    private final PlaceholderTexture mPlaceholder;
    private final FloatAnimation mFade = new FloatAnimation(0f, 1f, FADE_DURATION);

    public CheckedTexture(int slotSize, BitmapTexture texture) {
        super(texture.getWidth(), texture.getHeight());
        mTexture = texture;
        mPlaceholder = new PlaceholderTexture(slotSize);
        mFade.start();
    }

    public boolean isAnimating() {
        return mFade.isActive();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        mFade.update(Clock.get());
        if (!isAnimating()) {
            mTexture.draw(canvas, x, y, width, height);
            return;
        }
        mPlaceholder.draw(canvas, x, y, width, height);
        canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
        canvas.multiplyAlpha(mFade.get());
        mTexture.draw(canvas, x, y, width, height);
        canvas.restore();
    }
}
