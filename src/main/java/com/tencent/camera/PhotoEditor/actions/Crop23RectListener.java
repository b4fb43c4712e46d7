package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

class Crop23RectListener
    implements RectChangeListener
{

    Crop23RectListener(Crop23Action crop23action)
    {
        super();
        action = crop23action;
    }

    @Override
    public void onRectChanged(RectF rectf, boolean flag)
    {
        // Ignores updates with flag false and any that arrive after the crop is done.
        if(flag && !action.cropDone)
        {
            // The rect must be set first so getCropBound reflects it.
            action.setCropBound(rectf);
            action.cropParams.setCropInfo(action.getCropBound());
            action.applyEffect(action.cropParams, false, false);
        }
    }

    final Crop23Action action;
}
