/*
 * Shows the control bar's delay text if it is hidden, then moves to the next delay through
 * cycleDelay.
 */
package com.tencent.camera;

import android.view.View;

class ShowPanelClickListener implements android.view.View.OnClickListener
{
    final CameraControlBar host;

    ShowPanelClickListener(CameraControlBar host)
    {
        this.host = host;
    }

    public void onClick(View view)
    {
        // The null check guards only the visibility change; cycleDelay runs in every case.
        if (host.delayText != null && host.delayText.getVisibility() != View.VISIBLE)
            host.delayText.setVisibility(View.VISIBLE);
        host.cycleDelay();
    }
}
