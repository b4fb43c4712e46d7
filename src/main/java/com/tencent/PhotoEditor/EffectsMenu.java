package com.tencent.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.PhotoEditor.ui.RestorableView;
import com.tencent.qqcamera.R;

/**
 * The older saver's tool menu: one item for each page of the effects bar.
 */
public class EffectsMenu extends RestorableView {
	private static final int[] ITEMS = { R.id.photoedit_type_filter, R.id.photoedit_type_clipping,
			R.id.photoedit_type_rotate, R.id.photoedit_type_depthfield, R.id.photoedit_type_frame,
			R.id.photoedit_type_auto };

	public EffectsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.photosaver_effects_menu;
	}

	public void setListener(final EffectsMenuCallback callback) {
		for (final int id : ITEMS) {
			setClickAction(id, new Runnable() {
				@Override
				public void run() {
					callback.onItemSelected(id);
				}
			});
		}
	}

	public void setItemSelected(int id, boolean selected) {
		setViewSelected(id, selected);
	}

	/** No item selected. */
	public void reset() {
		for (int id : ITEMS) {
			setViewSelected(id, false);
		}
	}
}
