/*
 * Applies a filter photo size chosen in the settings panel. The tapped view's Integer tag is
 * stored and saved under photoFilterSizeKey. A notice is then shown or hidden depending on the
 * choice, and the check marks on that page are refreshed.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqcamera.R;

class FilterSizeClickListener implements View.OnClickListener{
	FilterSizeClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View v) {
		// The tag must be an Integer, because a missing or differently typed tag makes this cast
		// or the unboxing throw.
		int sizeChoice = ((Integer)v.getTag()).intValue();					
		PhotoSettings.getInstance().putSetting(PhotoSettings.photoFilterSizeKey, sizeChoice);
		
		// Choice 0 shows a notice built from the setting_filter_alter_message format. Its single
		// argument is nine filter names joined by commas with no spaces; any other choice hides
		// the notice.
		if(sizeChoice == 0)
		{
			TextView tView = (TextView)settingsPanel.activity.findViewById(R.id.setting_filter_text_show);
			if(tView != null){				
				String cartoonRomantic,cartoonBlackWhite,romanticCartoon,colorInk,waterInk,oilPaint,print,watercolor,gouache;
				cartoonRomantic = settingsPanel.activity.getString(R.string.filter_cartoonromantic);
				cartoonBlackWhite = settingsPanel.activity.getString(R.string.filter_cartoonblackwite);
				romanticCartoon = settingsPanel.activity.getString(R.string.filter_romantic_cartoon_editor);
				colorInk = settingsPanel.activity.getString(R.string.filter_colorink);
				waterInk = settingsPanel.activity.getString(R.string.filter_waterink);
				oilPaint = settingsPanel.activity.getString(R.string.filter_oilpaint);
				print = settingsPanel.activity.getString(R.string.filter_print);
				watercolor = settingsPanel.activity.getString(R.string.filter_watercolor);
				gouache = settingsPanel.activity.getString(R.string.filter_gouache);
				String message = settingsPanel.activity.getString(R.string.setting_filter_alter_message, 
						cartoonRomantic + "," + cartoonBlackWhite + "," + 
						romanticCartoon + "," + colorInk + "," + 
						waterInk + "," + oilPaint + "," + 
						print + "," + watercolor + "," + gouache);
				
				tView.setText(message);
				tView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// The notice view may be absent from the activity's layout, so both branches check for
			// null before touching it.
			TextView tView = (TextView)settingsPanel.activity.findViewById(R.id.setting_filter_text_show);
			if(tView != null){
				tView.setVisibility(View.GONE);
			}
		}
		settingsPanel.updateCheckIcons(R.id.setting_filter_photo_size_view);
	}
	final CameraSettingsPanel settingsPanel;
	
}
