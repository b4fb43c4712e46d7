package com.garbelix.util;

import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.actions.DepthTag;

/**
 * The tilt view's tag as the older saver keeps it: the editor's DepthTag plus the flips, rotation
 * and crop it has to follow, and what of them changed.
 */
public class TiltTag extends DepthTag {
    public int vFlip;
    public int hFlip;
    public boolean vFlipChanged;
    public boolean hFlipChanged;
    public int rotateAngle;
    public int rotateDelta;
    public RectF cropRect;
    public boolean cropChanged;
    public boolean changed;

    public TiltTag() {
    }

    /** Takes the focus, radii, mode and strength of tag. */
    public TiltTag(DepthTag tag) {
        cropLeft = tag.cropLeft;
        cropTop = tag.cropTop;
        rotateSteps = tag.rotateSteps;
        flipSteps = tag.flipSteps;
        rotation = tag.rotation;
        aspectRatio = tag.aspectRatio;
        tiltState = tag.tiltState;
        strength = tag.strength;
        tiltFlag = tag.tiltFlag;
        tiltEnabled = tag.tiltEnabled;
    }
}
