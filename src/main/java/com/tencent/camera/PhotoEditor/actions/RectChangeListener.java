package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

/**
 * animate tells listeners whether to apply the given rect.
 */
public interface RectChangeListener
{

    public abstract void onRectChanged(RectF rect, boolean animate);
}
