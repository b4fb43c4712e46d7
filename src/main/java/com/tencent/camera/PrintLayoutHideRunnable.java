/*
 * When a floating print view is shown, this task removes it from the window manager, drops the
 * reference to it and clears hasFloatView. Otherwise it does nothing.
 */
package com.tencent.camera;

class PrintLayoutHideRunnable
    implements Runnable
{

    PrintLayoutHideRunnable(PrintLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        if(layout.hasFloatView)
        {
            layout.windowManager.removeView(layout.printView);
            layout.printView = null;
            layout.hasFloatView = false;
        }
    }

    final PrintLayout layout;
}
