/*
 * Self-reposting fade-in for a CropView: reset starts it at alpha 0, and each run raises alpha by
 * 5 and posts itself again until full opacity.
 */
package com.tencent.camera.PhotoEditor.actions;

class CropFadeInTask
    implements Runnable
{

    CropFadeInTask(CropView view)
    {
        super();
        cropView = view;
    }

    public void reset()
    {
        cropView.alpha = 0;
        cropView.scaleMode = 0;
        cropView.dismissing = true;
    }

    @Override
    public void run()
    {
        if(cropView.dismissing)
        {
            if(cropView.alpha == 0)
                cropView.postInvalidateDelayed(500L);
            // From 0 in steps of 5, alpha reaches exactly 255 after 51 runs; on the next run 260
            // fails this check, so alpha is pinned at 255, scaleMode becomes 1 and dismissing
            // clears, which stops later runs.
            if(5 + cropView.alpha <= 255)
            {
                cropView.postInvalidate();
                cropView.alpha = 5 + cropView.alpha;
                cropView.postRunnable(this);
            } else
            {
                cropView.alpha = 255;
                cropView.scaleMode = 1;
                cropView.dismissing = false;
                cropView.postInvalidate();
            }
        }
    }

    final CropView cropView;
}
