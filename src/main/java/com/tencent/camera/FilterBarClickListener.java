package com.tencent.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

/**
 * Opens the filter list, but only from a CameraActivity whose module is a CameraModule3 ready to
 * start capture.
 */
class FilterBarClickListener implements View.OnClickListener {
	FilterBarListView bar;
	FilterBarClickListener(FilterBarListView filterBar){
		bar = filterBar;
	}
	
	 @Override
	 public void onClick(View v) {
		 if(bar.hostActivity instanceof CameraActivity)
		 {
			 CameraModule cameraModule = ((CameraActivity)bar.hostActivity).getModule();
			 if(!(cameraModule instanceof CameraModule3) || !((CameraModule3)cameraModule).canStartCapture())
				 return;
			 Intent intent = new Intent(bar.getContext(), FilterListActivity2.class);
		     // FLAG_ACTIVITY_NEW_TASK is needed when starting through a
		     // possibly non-activity context.
		     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     bar.getContext().startActivity(intent);
		     if(bar.hostActivity != null)
		        bar.hostActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
		    // Clears the new-filter marker once the list has been opened.
		    FilterRecordPrefs.getInstance().putBoolean("new_filter", false);
		    FilterRecordPrefs.getInstance().save();
		    StatisticsReporter.getInstance().reportTimeEvent(98);
		 }
	 }
}
