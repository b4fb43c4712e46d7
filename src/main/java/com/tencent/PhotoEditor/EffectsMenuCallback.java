package com.tencent.PhotoEditor;

import com.tencent.qqcamera.R;

/**
 * Opens the bar's page for a menu item: filters, crop, rotate and flip, tilt-shift, frames, auto.
 */
class EffectsMenuCallback {
	final EffectsBar bar;

	EffectsMenuCallback(EffectsBar bar) {
		this.bar = bar;
	}

	void onItemSelected(int id) {
		int type;
		if (id == R.id.photoedit_type_filter) {
			type = R.layout.photosave_filter_bar_list;
		} else if (id == R.id.photoedit_type_clipping) {
			type = R.layout.photoeditor_effects_crop;
		} else if (id == R.id.photoedit_type_rotate) {
			type = R.layout.photoeditor_effects_flip;
		} else if (id == R.id.photoedit_type_depthfield) {
			type = R.layout.photoeditor_effects_tilt;
		} else if (id == R.id.photoedit_type_frame) {
			type = R.layout.photoeditor_effects_mergeframe;
		} else {
			type = R.layout.photoeditor_effects_auto;
		}
		bar.effectsMenu.reset();
		bar.effectsMenu.setItemSelected(id, true);
		bar.switchToType(type);
	}
}
