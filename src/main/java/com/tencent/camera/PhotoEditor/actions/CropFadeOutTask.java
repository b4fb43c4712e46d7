/*
 * Self-reposting fade-out for a CropView that lowers alpha by 30 each run and, once the next step
 * would reach zero, detaches the view from its parent.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.view.ViewGroup;

class CropFadeOutTask
    implements Runnable
{

    CropFadeOutTask(CropView view)
    {
        super();
        cropView = view;
    }

    public void reset()
    {
        cropView.alpha = 255;
        cropView.initialized = true;
        cropView.scaleMode = 0;
    }

    @Override
    public void run()
    {
        if(cropView.initialized)
        {
            // From reset's 255, alpha runs 225, 195 … 45, 15; at 15 this check fails, so
            // initialized clears, which stops further runs, and the view is removed.
            if(cropView.alpha - 30 > 0)
            {
                cropView.postInvalidate();
                cropView.alpha = -30 + cropView.alpha;
                cropView.postRunnable(this);
            } else
            {
                cropView.initialized = false;
                if((ViewGroup)cropView.getParent() != null)
                    ((ViewGroup)cropView.getParent()).removeView(cropView);
            }
        }
    }

    final CropView cropView;
}
