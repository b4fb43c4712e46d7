/*
 * Selectable thumbnail tile that inflates a layout with a background and an icon image and carries
 * an integer frame type. Selecting or deselecting sets the selected state of the tile and its
 * background and shows or hides that background.
 */
package com.tencent.playpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

public class FrameThumbnail extends RelativeLayout {

	protected int frameType;

	protected ImageView background;
	protected ImageView icon;

	public FrameThumbnail(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.frame_thumbnail, this, true);
		background = (ImageView)findViewById(R.id.frame_bg);
		icon = (ImageView)findViewById(R.id.frame_icon);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepts, so touch events go to this tile and never reach the inflated child
		// views.
		return true;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Passes the pressed state to the children when the tile is pressed or focused, so they
		// draw their pressed look together with it.
		dispatchSetPressed(isPressed() || isFocused());
	}

	public void setIconResource(int resId) {
		icon.setImageResource(resId);
	}

	public void select() {
		setSelected(true);
		background.setSelected(true);
		background.setVisibility(View.VISIBLE);
	}

	public void deselect() {
		setSelected(false);
		background.setSelected(false);
		// INVISIBLE rather than GONE keeps the background's space in the layout.
		background.setVisibility(View.INVISIBLE);
	}

	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	public int getFrameType() {
		return frameType;
	}

}
