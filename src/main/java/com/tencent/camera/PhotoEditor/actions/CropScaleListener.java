package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.GestureCallback;
import com.tencent.camera.PhotoEditor.ScaleDetector;

/**
 * Resizes the crop by the change in pinch span between events.
 */
class CropScaleListener extends GestureCallback
{

    CropScaleListener(CropView cropview)
    {
        super();
        cropView = cropview;
    }

    @Override
    public boolean onScale(ScaleDetector scaledetector)
    {
        // activeId and secondId hold the previous spans X and Y. A value of -1 means there is no
        // baseline, so the first event only records one.
        if(cropView.activeId != -1 && scaledetector.getCurrentSpanX() != 0.0F)
        {
            // Spans are truncated to int. Example: previous 300, current 340 gives i = -40.
            int i = cropView.activeId - (int)scaledetector.getCurrentSpanX();
            int j = cropView.secondId - (int)scaledetector.getCurrentSpanY();
            int k = 0;
            if(scaledetector.getCurrentSpanX() != 0.0F)
                k = (int)(scaledetector.getCurrentSpanX() / Math.abs(scaledetector.getCurrentSpanX()));
            int l = 0;
            if(scaledetector.getCurrentSpanY() != 0.0F)
                l = (int)(scaledetector.getCurrentSpanY() / Math.abs(scaledetector.getCurrentSpanY()));
            // ORing 2, 4, 1 and 8 leaves dragMode at 15, whatever it held before.
            cropView.dragMode = 0;
            cropView.dragMode = 2 | cropView.dragMode;
            cropView.dragMode = 4 | cropView.dragMode;
            cropView.dragMode = 1 | cropView.dragMode;
            cropView.dragMode = 8 | cropView.dragMode;
            // Half the span change, truncated toward zero. Example: i = -40, k = 1 gives -20.
            cropView.resizeCrop(i * k / 2, j * l / 2);
            cropView.activeId = (int)scaledetector.getCurrentSpanX();
            cropView.secondId = (int)scaledetector.getCurrentSpanY();
        } else
        {
            cropView.activeId = (int)scaledetector.getCurrentSpanX();
            cropView.secondId = (int)scaledetector.getCurrentSpanY();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleDetector scaledetector)
    {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleDetector scaledetector)
    {
    }

    final CropView cropView;
}
