/*
 * Receives a single tap's position; TouchView delivers it normalized through mapToNormalized.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.graphics.PointF;

public interface OnTapListener
{

    public abstract void onTap(PointF point);
}
