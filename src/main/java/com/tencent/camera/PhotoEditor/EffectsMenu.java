/*
 * Main editing menu of seven tool items, inflated from photoeditor_effects_menu. bindListener
 * attaches a ReportClickTask to each item, tagged with a numeric tool code, and then enables every
 * item. While the menu is locked it intercepts all touches, so no item receives them. Pressing the
 * menu, or calling disableExcept, sets the lock. Releasing it or calling enableAll clears the
 * lock.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tencent.camera.PhotoEditor.ui.RestorableView;
import com.tencent.qqcamera.R;

public class EffectsMenu extends RestorableView {
	
	/**
	 * While true, onInterceptTouchEvent takes every touch. setPressed(true) and disableExcept set
	 * it, and setPressed(false) and enableAll clear it.
	 */
	boolean locked;
	Object lock;
	
	public EffectsMenu(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		locked = false;
		lock = new Object();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.photoeditor_effects_menu;
	}
	
	/**
	 * Registers the click action for the view with this id, carrying the callback and the tool
	 * code i.
	 */
	private void bindItem(EffectsMenuCallback effectsMenuCallback, int id, int i) {
		setClickAction(id, new ReportClickTask(this, id, effectsMenuCallback, i));
	}

	/**
	 * Tool codes: filter 2, clipping 1, rotate 8, auto 4, face beauty 3, color 7, depth of field
	 * 6. enableAll at the end makes the menu start unlocked with every item enabled.
	 */
	public void bindListener(EffectsMenuCallback effectsMenuCallback) {
		bindItem(effectsMenuCallback, R.id.photoedit_type_filter, 2);
		bindItem(effectsMenuCallback, R.id.photoedit_type_clipping, 1);
		bindItem(effectsMenuCallback, R.id.photoedit_type_rotate, 8);
		bindItem(effectsMenuCallback, R.id.photoedit_type_auto, 4);
		bindItem(effectsMenuCallback, R.id.photoedit_type_facebeauty, 3);
		bindItem(effectsMenuCallback, R.id.photoedit_type_color, 7);
		bindItem(effectsMenuCallback, R.id.photoedit_type_depthfield, 6);
		enableAll();
	}

	@Override
	public void setPressed(boolean pressed) {
		synchronized(lock) {
			locked = pressed;
		}
		locked = pressed;
		if (!pressed)
			enableAll();
		else
			disableExcept(0);
		
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * i is the view id to spare. Each of the other six items is disabled and the spared item keeps
	 * whatever enabled state it had. Any value that matches no item id disables all seven.
	 */
	public void disableExcept(int i) {
		synchronized(lock) {
			locked = true;
		}
		if (i != R.id.photoedit_type_filter)
			((LinearLayout) findViewById(R.id.photoedit_type_filter))
					.setEnabled(false);
		if (i != R.id.photoedit_type_clipping)
			((LinearLayout) findViewById(R.id.photoedit_type_clipping))
					.setEnabled(false);
		if (i != R.id.photoedit_type_rotate)
			((LinearLayout) findViewById(R.id.photoedit_type_rotate))
					.setEnabled(false);
		if (i != R.id.photoedit_type_auto)
			((LinearLayout) findViewById(R.id.photoedit_type_auto))
					.setEnabled(false);
		if (i != R.id.photoedit_type_facebeauty)
			((LinearLayout) findViewById(R.id.photoedit_type_facebeauty))
					.setEnabled(false);
		if (i != R.id.photoedit_type_color)
			((LinearLayout) findViewById(R.id.photoedit_type_color))
					.setEnabled(false);
		if (i != R.id.photoedit_type_depthfield)
			((LinearLayout) findViewById(R.id.photoedit_type_depthfield))
					.setEnabled(false);
	}

	/**
	 * Re-enables all seven items and clears the lock, undoing either disableExcept or a press.
	 */
	public void enableAll() {
		this.locked = false;
		this.findViewById(R.id.photoedit_type_filter).setEnabled(true);
		this.findViewById(R.id.photoedit_type_clipping).setEnabled(true);
		this.findViewById(R.id.photoedit_type_rotate).setEnabled(true);
		this.findViewById(R.id.photoedit_type_auto).setEnabled(true);
		this.findViewById(R.id.photoedit_type_facebeauty).setEnabled(true);
		this.findViewById(R.id.photoedit_type_depthfield).setEnabled(true);
		this.findViewById(R.id.photoedit_type_color).setEnabled(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		// Returning true routes the whole gesture to this view, so while locked the items never
		// see touches.
		if (locked)
			return true;
		return super.onInterceptTouchEvent(motionEvent);
	}
	
}
