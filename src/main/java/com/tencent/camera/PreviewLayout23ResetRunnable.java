/*
 * A task that clears the highlight flag of a PreviewFrameLayout2_3 and schedules a redraw. Because
 * it uses postInvalidate, it can be run from any thread.
 */
package com.tencent.camera;

class PreviewLayout23ResetRunnable
    implements Runnable
{

    PreviewLayout23ResetRunnable(PreviewFrameLayout2_3 previewframelayout_2_3)
    {
        layout = previewframelayout_2_3;
    }

    @Override
    public void run()
    {
        layout.highlighted = false;
        layout.postInvalidate();
    }

    final PreviewFrameLayout2_3 layout;
}
