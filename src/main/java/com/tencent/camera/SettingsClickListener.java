/*
 * Opens settings for the current module, but only when the setting container is absent or not
 * visible and the activity's resumed flag is set. The flag is cleared at once, so later taps are
 * ignored until it is set again, and an EnableFlagRunnable built from this listener is posted for
 * 500 ms later. A statistics event separates the back camera from the front one.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class SettingsClickListener implements View.OnClickListener {
	
	final CameraActivity activity;
	
	SettingsClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		View settingContainer = this.activity.findViewById(R.id.setting_container);
		if (( settingContainer == null || settingContainer.getVisibility() != View.VISIBLE ) && this.activity.resumed) {
    		this.activity.resumed = false;
    		this.activity.handler.postDelayed(new EnableFlagRunnable( this ), 500L);
    		
    		this.activity.currentModule.setSettingsOpen(true);
    			
    		// A camera id that matches neither the back nor the front id reports no event.
    		if( this.activity.currentModule.getCameraId() == CameraHolder.getInstance().getBackCameraId() )
    			StatisticsReporter.getInstance().reportValueEvent("F");
    		else if( this.activity.currentModule.getCameraId() == CameraHolder.getInstance().getFrontCameraId() )
    			StatisticsReporter.getInstance().reportValueEvent("R");
    	}
	}
	
}
