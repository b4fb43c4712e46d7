/*
 * Plain mutable holder of public crop, flip, rotation, tilt and blur fields with no logic; every
 * field except strength starts at the Java default of 0, false or null.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

public class DepthTag
{

    public DepthTag()
    {
    }

    public float cropLeft;
    public float cropTop;
    public int flipSteps;
    public int rotateSteps;
    public float rotation;
    public float tiltAngle;
    public boolean tiltEnabled;
    public boolean tiltFlag;
    public RectF tiltRect;
    public float tiltStartX;
    public float tiltStartY;
    public float tiltValue;
    public float aspectRatio;
    /** Blur strength of the depth-of-field filter, 0..1. */
    public float strength = 1f;
    public float zoom;
    public RectF tiltBoundsA;
    public RectF tiltBoundsB;
    public int tiltState;
    public int tiltMode;
    public boolean tiltActive;
}
