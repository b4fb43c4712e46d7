package com.tencent.camera;

import android.view.View;

class ShowPanelClickListener implements android.view.View.OnClickListener
{
    final CameraControlBar host;

    ShowPanelClickListener(CameraControlBar host)
    {
        this.host = host;
    }

    /**
     * Makes the delay label visible if it is hidden, then moves to the next delay setting.
     */
    public void onClick(View view)
    {
        if (host.delayText != null && host.delayText.getVisibility() != 0)
            host.delayText.setVisibility(0);
        host.cycleDelay();
    }
}
