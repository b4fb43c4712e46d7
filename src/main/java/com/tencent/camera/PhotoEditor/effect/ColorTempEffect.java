package com.tencent.camera.PhotoEditor.effect;

import com.tencent.camera.PhotoEditor.EditImage;

/**
 * Colour temperature (mScaleC: above 0.5 warmer, below cooler) and tint (mScaleT: above 0.5
 * more magenta, below more green), both 0..1 with 0.5 leaving the photo as it is.
 */
public class ColorTempEffect extends Effect {
    public float mScaleC = 0.5f;
    public float mScaleT = 0.5f;

    public ColorTempEffect(float temperature, float tint) {
        mScaleC = temperature;
        mScaleT = tint;
    }

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public void apply(EditImage from, EditImage to) {
        mapPixels(from, to);
    }

    @Override
    protected int map(int r, int g, int b) {
        float warm = (mScaleC - 0.5f) * 0.6f;
        float tint = (mScaleT - 0.5f) * 0.6f;
        return (clamp(r * (1 + warm)) << 16) | (clamp(g * (1 - tint)) << 8) | clamp(b * (1 - warm));
    }
}
