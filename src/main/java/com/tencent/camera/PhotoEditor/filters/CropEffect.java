package com.tencent.camera.PhotoEditor.filters;

/**
 * The crop edit under the name the crop actions use; the crop chain reads it as an
 * effect.CropEffect.
 */
public class CropEffect extends com.tencent.camera.PhotoEditor.effect.CropEffect {
}
