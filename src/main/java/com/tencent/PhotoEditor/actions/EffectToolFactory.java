package com.tencent.PhotoEditor.actions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.qqcamera.R;

/**
 * The editor's tool factory for the older saver, whose tools all go into one container.
 */
public class EffectToolFactory extends com.tencent.camera.PhotoEditor.actions.EffectToolFactory {
	public EffectToolFactory(ViewGroup toolContainer, PhotoView photoView, LayoutInflater inflater) {
		super(toolContainer, photoView, inflater);
	}

	CropView createCropView() {
		return createTool(R.layout.photosaver_crop_view, false);
	}

	TiltTouchView createTiltTouchView() {
		return createTool(R.layout.photosaver_tilt_view, false);
	}

	public void removeFullscreenTool(boolean immediate) {
		setFullscreenToolVisible(immediate);
	}
}
