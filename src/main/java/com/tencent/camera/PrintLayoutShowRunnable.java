/*
 * Its run body is the same as PrintLayoutHideRunnable: a floating print view that is present is
 * removed from the window manager, and printView and hasFloatView are reset.
 */
package com.tencent.camera;

class PrintLayoutShowRunnable
    implements Runnable
{

    PrintLayoutShowRunnable(PrintLayout layout)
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
