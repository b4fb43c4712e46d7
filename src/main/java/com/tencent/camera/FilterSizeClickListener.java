package com.tencent.camera;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqcamera.R;

class FilterSizeClickListener implements View.OnClickListener{
	FilterSizeClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	/**
	 * The view tag holds the size choice; 0 shows a note listing the filters it affects.
	 */
	public void onClick(View v) {
		int s = ((Integer)v.getTag()).intValue();					
		PhotoSettings.getInstance().putSetting(PhotoSettings.photoFilterSizeKey, s);
		
		if(s == 0)
		{
			TextView tView = (TextView)settingsPanel.activity.findViewById(R.id.setting_filter_text_show);
			if(tView != null){				
				String s1,s2,s3,s4,s5,s6,s7,s8,s9;
				s1 = settingsPanel.activity.getString(R.string.filter_cartoonromantic);
				s2 = settingsPanel.activity.getString(R.string.filter_cartoonblackwite);
				s3 = settingsPanel.activity.getString(R.string.filter_romantic_cartoon_editor);
				s4 = settingsPanel.activity.getString(R.string.filter_colorink);
				s5 = settingsPanel.activity.getString(R.string.filter_waterink);
				s6 = settingsPanel.activity.getString(R.string.filter_oilpaint);
				s7 = settingsPanel.activity.getString(R.string.filter_print);
				s8 = settingsPanel.activity.getString(R.string.filter_watercolor);
				s9 = settingsPanel.activity.getString(R.string.filter_gouache);
				String s0 = settingsPanel.activity.getString(R.string.setting_filter_alter_message, 
						s1 + "," + s2 + "," + 
						s3 + "," + s4 + "," + 
						s5 + "," + s6 + "," + 
						s7 + "," + s8 + "," + s9);
				
				tView.setText(s0);
				tView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			TextView tView = (TextView)settingsPanel.activity.findViewById(R.id.setting_filter_text_show);
			if(tView != null){
				tView.setVisibility(View.GONE);
			}
		}
		settingsPanel.updateCheckIcons(R.id.setting_filter_photo_size_view);
	}
	final CameraSettingsPanel settingsPanel;
	
}
