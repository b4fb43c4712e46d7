package com.tencent.PhotoEditor.filter;

import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.filters.CropEffect;

/**
 * The older saver's crop: the editor's crop edit, which while disabled shows the whole photo so
 * that the crop frame can be drawn over it.
 */
public class CropFilter extends CropEffect {
	private boolean enabled = true;
	private boolean applied = true;

	public void setCropBounds(RectF bounds) {
		setCropArea(bounds);
	}

	public void setBounds(RectF bounds) {
		setCropArea(bounds);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setApplied(boolean applied) {
		this.applied = applied;
	}

	public boolean isApplied() {
		return applied;
	}

	@Override
	public void apply(EditImage from, EditImage to) {
		if (enabled) {
			super.apply(from, to);
		} else {
			to.copyFrom(from);
		}
	}
}
