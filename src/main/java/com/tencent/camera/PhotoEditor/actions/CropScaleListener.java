/*
 * Turns a two-finger scale gesture into crop resizing: each onScale compares the current finger
 * spans with the ones saved by the previous call and resizes the crop by half the change on both
 * axes.
 */
package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.GestureCallback;
import com.tencent.camera.PhotoEditor.ScaleDetector;

class CropScaleListener extends GestureCallback
{

    CropScaleListener(CropView view)
    {
        super();
        cropView = view;
    }

    @Override
    public boolean onScale(ScaleDetector detector)
    {
        if(cropView.activeId != -1 && detector.getCurrentSpanX() != 0.0F)
        {
            // activeId and secondId hold the previous call's spans truncated to int, so i and j
            // are previous minus current; for example, a previous X span of 300 and a current one
            // of 320.7 give i = 300 - 320 = -20.
            int i = cropView.activeId - (int)detector.getCurrentSpanX();
            int j = cropView.secondId - (int)detector.getCurrentSpanY();
            int k = 0;
            // k and l are each span's sign, +1 or -1, or 0 when that span is zero, which makes
            // that axis's resize 0.
            if(detector.getCurrentSpanX() != 0.0F)
                k = (int)(detector.getCurrentSpanX() / Math.abs(detector.getCurrentSpanX()));
            int l = 0;
            if(detector.getCurrentSpanY() != 0.0F)
                l = (int)(detector.getCurrentSpanY() / Math.abs(detector.getCurrentSpanY()));
            // The four OR steps leave dragMode at 15, with bits 1, 2, 4 and 8 all set before
            // resizeCrop is called.
            cropView.dragMode = 0;
            cropView.dragMode = 2 | cropView.dragMode;
            cropView.dragMode = 4 | cropView.dragMode;
            cropView.dragMode = 1 | cropView.dragMode;
            cropView.dragMode = 8 | cropView.dragMode;
            // Integer division halves the change: with i = -20 and k = 1, the x argument is -10.
            cropView.resizeCrop(i * k / 2, j * l / 2);
            cropView.activeId = (int)detector.getCurrentSpanX();
            cropView.secondId = (int)detector.getCurrentSpanY();
        } else
        {
            // When activeId is -1 or the X span is zero, only the spans are stored, ready for the
            // next call.
            cropView.activeId = (int)detector.getCurrentSpanX();
            cropView.secondId = (int)detector.getCurrentSpanY();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleDetector detector)
    {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleDetector detector)
    {
    }

    final CropView cropView;
}
