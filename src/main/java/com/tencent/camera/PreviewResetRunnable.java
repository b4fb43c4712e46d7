/*
 * Performs the same reset for PreviewFrameLayout: it clears highlighted and schedules a redraw
 * through postInvalidate.
 */
package com.tencent.camera;

class PreviewResetRunnable
    implements Runnable
{

    PreviewResetRunnable(PreviewFrameLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        layout.highlighted = false;
        layout.postInvalidate();
    }

    final PreviewFrameLayout layout;
}
