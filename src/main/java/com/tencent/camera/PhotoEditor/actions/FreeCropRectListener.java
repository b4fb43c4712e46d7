package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

/**
 * Ignores updates with flag false and any that arrive after the crop is done.
 */
class FreeCropRectListener
    implements RectChangeListener
{

    FreeCropRectListener(FreeCropAction freecropaction)
    {
        super();
        action = freecropaction;
    }

    @Override
    public void onRectChanged(RectF rectf, boolean flag)
    {
        if(flag && !action.cropDone)
        {
            // The rect must be set first so getCropBound reflects it.
            action.setCropBound(rectf);
            action.cropParams.setCropInfo(action.getCropBound());
            action.applyEffect(action.cropParams, false, false);
        }
    }

    final FreeCropAction action;
}
