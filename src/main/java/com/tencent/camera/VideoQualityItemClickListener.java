/*
 * Handles a tap on one row of the video quality list that VideoSettingHelper builds. The row's
 * Integer tag is its index into the helper's qualityItems. When there is more than one item, the
 * tapped title becomes the selection; it is reported, written to the quality preference as its
 * key, the helper's state is rebuilt and a photo module is asked to update. Check icons are
 * refreshed in every case.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.report.StatisticsReporter;

import java.util.HashMap;

class VideoQualityItemClickListener implements View.OnClickListener {
	
	final VideoSettingHelper controller;
	
	VideoQualityItemClickListener(VideoSettingHelper controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View view) {
		
		int index = ((Integer)view.getTag()).intValue();
        
        String quality = null;
        
        // A lone item, such as the custom frame-size fallback, cannot change the selection; the
        // tap only redraws the icons.
        if( controller.qualityItems.size() > 1 )
        {
        	quality = (String) ((HashMap)controller.qualityItems.get(index)).get("title");
        	controller.selectedQuality = quality;
        	StatisticsReporter.getInstance().reportPrefixedEvent(controller.cameraId,controller.getValueForEntry(controller.selectedQuality));
        	ListPreference preference = controller.prefGroup.findPreference("pref_video_quality_key");
            if (preference != null) {
                // The title is turned back into its key; a title that is not a known entry gives
                // null.
                preference.setValue(controller.getValueForEntry(quality));
            }
            
            controller.refreshQualityState();
 
            if ((controller.activity.currentModule != null) && ( controller.activity.currentModule instanceof PhotoModule )) {
              PhotoModule vm = (PhotoModule)controller.activity.currentModule;
              vm.requestUpdate(-1);
            }
        }
        
        controller.updateCheckIcons();
	}
}
