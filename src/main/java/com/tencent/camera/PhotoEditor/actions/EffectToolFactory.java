/*
 * Creates the editor's tool views and places them in one of two panels: either the editor's
 * pic-size and fullscreen panels, or a single container standing in for both. createTool inflates
 * a layout, gives the FullscreenToolView its content rect from the photo view and, with an editor,
 * the processor's fixed size, then adds it to the chosen panel. setFullscreenToolVisible and
 * setEditing take tools back out, the latter emptying a separate fullscreen panel or removing only
 * face-beauty views from a shared container.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.camera.PhotoEditor.PhotoEditor;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.qqcamera.R;

public class EffectToolFactory {

	public enum ScalePickerType {
		LIGHT, SHADOW, COLOR, GENERIC
	}

	private final PhotoView photoView;
	private final PhotoEditor editor;
	private final LayoutInflater inflater;
	private final ViewGroup picSizePanel;
	private final ViewGroup fullscreenPanel;

	public EffectToolFactory(PhotoEditor editor, PhotoView photoView,
			LayoutInflater inflater) {
		picSizePanel = (ViewGroup) editor.findViewById(R.id.effect_tool_panel_pic_size);
		fullscreenPanel = (ViewGroup) editor.findViewById(R.id.effect_tool_panel_fullscreen);
		this.inflater = inflater;
		this.photoView = photoView;
		this.editor = editor;
	}

	/**
	 * For a screen without the editor's panels: every tool goes into the one container and works
	 * on the size of the photo view's image.
	 */
	public EffectToolFactory(ViewGroup toolContainer, PhotoView photoView,
			LayoutInflater inflater) {
		picSizePanel = toolContainer;
		fullscreenPanel = toolContainer;
		this.inflater = inflater;
		this.photoView = photoView;
		this.editor = null;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T createTool(int layoutResId, boolean floatTool) {
		// The photo view is found by id from the pic-size panel's root, so it must be in the same
		// view hierarchy.
		View displayView = picSizePanel.getRootView()
				.findViewById(R.id.photo_view);
		ViewGroup parent = (ViewGroup) displayView.getParent();
		// Inflated without a parent, so the panel chosen below becomes its only parent; each
		// layout passed here must inflate a FullscreenToolView subclass or the casts below fail.
		T tool = (T) inflater.inflate(layoutResId, null);
		PhotoView photo = (PhotoView) displayView;
		// Without the editor, the size of the picture shown now: a step rendered in place leaves
		// the display rect at the size the picture had before it.
		((FullscreenToolView) tool).setContentRect(editor != null ? photo.getDisplayRect()
				: new RectF(0, 0, photo.getImage().width(), photo.getImage().height()));
		if (editor != null) {
			((FullscreenToolView) tool).setFixedSize(
					editor.getProcessorWidth(), editor.getProcessorHeight());
		}
		if (floatTool) {
			fullscreenPanel.addView(tool);
		} else {
			picSizePanel.addView(tool);
		}
		return tool;
	}

	public void setFullscreenToolVisible(boolean immediate) {
		if (picSizePanel != null) {
			// Any view with this id is taken out: a CropView through its own dismiss, any other
			// view removed from its parent at once.
			View cropView =  picSizePanel.getRootView().findViewById(R.id.fullscreen_effect_tool);
			if (cropView instanceof CropView) {
				((CropView)cropView).dismiss(immediate);
			} else if (cropView != null && cropView.getParent() != null) {
				ViewGroup parent = (ViewGroup) cropView.getParent();
				parent.removeView(cropView);
			}
		}
	}

	/**
	 * Leaving face editing drops the float tools from the fullscreen panel.
	 */
	public void setEditing(boolean editing) {
		if (!editing && fullscreenPanel != null) {
			if (fullscreenPanel != picSizePanel) {
				fullscreenPanel.removeAllViews();
			} else {
				// Counting down keeps removals from shifting the indices not yet visited.
				for (int i = fullscreenPanel.getChildCount() - 1; i >= 0; i--) {
					if (fullscreenPanel.getChildAt(i) instanceof FacebeautyView) {
						fullscreenPanel.removeViewAt(i);
					}
				}
			}
		}
	}

	public FlipView getFlipView() {
		return createTool(R.layout.photoeditor_flip_view, false);
	}

	public RotateView getRotateView() {
		return createTool(R.layout.photoeditor_rotate_view, false);
	}

	public CropView getCropView() {
		return createTool(R.layout.photoeditor_crop_view, false);
	}

	public TiltTouchView getTiltTouchView() {
		return createTool(R.layout.photoeditor_tilt_view, false);
	}

	public FacebeautyView getFacebeautyView() {
		// The only float tool, so it goes to the fullscreen panel.
		return createTool(R.layout.photoeditor_facebeauty_view, true);
	}

}
