/*
 * Handles a tap that opens the module selection panel. It reports statistics event 127 and clears
 * the new-feature marker, both on screen and in the stored has_new_feature pref. It builds the
 * selection view if needed and shows it. While the panel is up it turns off swiping and starts the
 * focus indicator on a CameraModule3. Last, when the operation config says an ad is ready, it
 * fills the ad item inside that panel.
 */
package com.tencent.camera;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.operation.OperationConfig;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import java.io.File;

class AdClickListener implements View.OnClickListener {
	AdClickListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	public void onClick(View view) {		
		
		StatisticsReporter.getInstance().reportTimeEvent(127);
		activity.newFeatureIcon.setVisibility(View.GONE);
		FilterRecordPrefs.getInstance().putBoolean("has_new_feature",false);

		// The selection view is built lazily on the first tap, so the next check only uses a view
		// that now exists.
		if (null == activity.moduleSelectionView) {
			activity.initModuleSelectionView();
		}
		if (null != activity.moduleSelectionView) {
			// When the activity was started by a standard image-capture request, the extra items
			// are hidden before the panel shows.
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(activity.getIntent().getAction())) {
				activity.moduleSelectionView.hideExtraItems();
			} 
			activity.showModuleSelection();
		}		
		if(GalleryConfig.isApi14OrAbove)
		{
			activity.setSwipingEnabled(false);
		}
		if (activity.currentModule instanceof CameraModule3) {
			((CameraModule3)activity.currentModule).startFocusIndicator(2);
		}	

		if (activity.moduleSelectionView != null){
			activity.newFeatureIcon.setVisibility(View.GONE);
			RelativeLayout adItem = (RelativeLayout) activity.moduleSelectionView.findViewById(R.id.camera_ad_item);
			TextView adText = (TextView) activity.moduleSelectionView.findViewById(R.id.camera_ad_text);		
			if(adItem != null && adText != null)
			{
				int wh = activity.getResources().getDimensionPixelSize(R.dimen.camera_select_item_width);
				if(OperationConfig.adReady)
				{					
					adItem.setVisibility(android.view.View.VISIBLE);
					adText.setText(OperationConfig.buttonText);
					String iconNormal= new File(activity.getCacheDir(), "ad_button_bg_normal.png").getPath();
					Drawable da = new BitmapDrawable(iconNormal);
					if(da!=null){
						// setCompoundDrawables draws with the drawable's own bounds, so this sets
						// a square of camera_select_item_width pixels for the icon.
						da.setBounds(0, 0, wh, wh);
						adText.setCompoundDrawables(null, da, null, null);
					}			
				}
			}
		}   
	}

	final CameraActivity activity;
}
