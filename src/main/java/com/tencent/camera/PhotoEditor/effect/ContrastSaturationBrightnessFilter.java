package com.tencent.camera.PhotoEditor.effect;

import com.tencent.camera.PhotoEditor.EditImage;

/**
 * Brightness, contrast and saturation, each 0..1 with 0.5 leaving the photo as it is.
 */
public class ContrastSaturationBrightnessFilter extends Effect {
    public float mBrightness = 0.5f;
    public float mContrast = 0.5f;
    public float mSaturation = 0.5f;

    public ContrastSaturationBrightnessFilter(float brightness, float contrast, float saturation) {
        mBrightness = brightness;
        mContrast = contrast;
        mSaturation = saturation;
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public void apply(EditImage from, EditImage to) {
        mapPixels(from, to);
    }

    @Override
    protected int map(int r, int g, int b) {
        // Saturation 0 is grey, 1 doubles the distance from grey; contrast scales around mid-grey;
        // brightness adds up to +/-128.
        float sat = mSaturation * 2;
        float con = mContrast * 2;
        float add = (mBrightness - 0.5f) * 256;
        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
        float[] c = { r, g, b };
        int out = 0;
        for (int i = 0; i < 3; i++) {
            float v = lum + (c[i] - lum) * sat;
            v = (v - 128) * con + 128 + add;
            out = (out << 8) | clamp(v);
        }
        return out;
    }
}
