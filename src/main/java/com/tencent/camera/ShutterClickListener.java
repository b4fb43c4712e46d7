/*
 * A click listener that tells the activity's current module to release its views and then reports
 * a time event to the statistics reporter.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.report.StatisticsReporter;

class ShutterClickListener
    implements android.view.View.OnClickListener
{

    ShutterClickListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	activity.currentModule.releaseViews();
        StatisticsReporter.getInstance().reportTimeEvent(55);
    }

    final CameraActivity activity;
}
