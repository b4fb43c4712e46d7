package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

class Crop23RectListener
    implements RectChangeListener
{

    Crop23RectListener(Crop23Action cropAction)
    {
        super();
        action = cropAction;
    }

    @Override
    public void onRectChanged(RectF rect, boolean animate)
    {
        // Ignores updates with animate false and any that arrive after the crop is done.
        if(animate && !action.cropDone)
        {
            // The rect must be set first so getCropBound reflects it.
            action.setCropBound(rect);
            action.cropParams.setCropInfo(action.getCropBound());
            action.applyEffect(action.cropParams, false, false);
        }
    }

    final Crop23Action action;
}
