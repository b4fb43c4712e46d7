/*
 * Lets the user tune one face beauty setting with a seek bar. The caller supplies a
 * FaceBeautyParams with setConfig and picks the setting with setBeautyType, a resource id.
 * refreshProgress then shows that setting's value, and releasing the seek bar writes the new value
 * into the same object and passes it to the listener. Most settings are fractions from 0 to 1
 * shown as 0 to 100; the light setting is a mode of 0, 1 or 2 shown as 0, 50 or 100.
 */
package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.tencent.qqcamera.R;

public class FaceBeautyControlView extends RelativeLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	ConfigChangeListener listener;
	SeekBar seekBar;
	View leftDot;
	View rightDot;
	View middleDot;
	View seekBarContainer;
	private FaceBeautyParams defaultConfig;
	private FaceBeautyParams mConfig;
	/**
	 * Must match one of the ids tested in refreshProgress and onStopTrackingTouch, or the bar
	 * shows 0 and releases change nothing but still notify the listener.
	 */
	private int beautyType;

	public void setListener(ConfigChangeListener listener) {
		this.listener = listener;
	}

	public FaceBeautyControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBeautyType(int type) {
		beautyType = type;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		seekBarContainer = findViewById(R.id.seekbar_container);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		leftDot = findViewById(R.id.left_dot);
		rightDot = findViewById(R.id.right_dot);
		middleDot = findViewById(R.id.middle_dot);
	}

	/**
	 * Reports the current object unchanged; does nothing when no listener is set.
	 */
	public void notifyListener() {
		if (listener != null) {
			listener.onConfigChanged(mConfig);
		}
	}

	@Override
	public void onClick(View view) {

	}

	public void setDefaultConfig(FaceBeautyParams params) {
		defaultConfig = params;
	}

	/**
	 * Does nothing until setConfig has supplied an object, so call it after setConfig and
	 * setBeautyType.
	 */
	public void refreshProgress() {
		if (mConfig == null) {
			return;
		}
		int progress = 0;
		if (beautyType == R.id.fb_meibai) {
			// The cast truncates, e.g. 0.555 gives 55.
			progress = (int) (mConfig.skinSmoothAmount * 100);
		} else if (beautyType == R.id.fb_nenfu) {
			progress = (int) (mConfig.skinColorAmount * 100);
		} else if (beautyType == R.id.fb_enlargeeye) {
			progress = (int) (mConfig.enlargeEyeAmount * 100);
		} else if (beautyType == R.id.fb_slimface) {
			progress = (int) (mConfig.slimFaceAmount * 100);
		} else if (beautyType == R.id.fb_light) {
			progress = mConfig.flashMode * 50;
		} else if (beautyType == R.id.fb_face_color) {
			progress = (int) (mConfig.flashAmount * 100);
		} else if (beautyType == R.id.fb_remove_eye_bag) {
			progress = (int) (mConfig.lightPouchAmount * 100);
		} else if (beautyType == R.id.fb_anti_acne) {
			progress = (int) (mConfig.removeMolesAmount * 100);
		}
		seekBar.setProgress(progress);
		// Only the light setting shows the dots marking its three steps.
		if (beautyType == R.id.fb_light) {
			leftDot.setVisibility(VISIBLE);
			rightDot.setVisibility(VISIBLE);
			middleDot.setVisibility(VISIBLE);
		} else {
			leftDot.setVisibility(INVISIBLE);
			rightDot.setVisibility(INVISIBLE);
			middleDot.setVisibility(INVISIBLE);
		}
	}

	/**
	 * A null argument keeps the previous object; a non-null one is stored, not copied, so later
	 * edits change the caller's object.
	 */
	public void setConfig(FaceBeautyParams config) {
		if (config != null) {
			mConfig = config;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		if (beautyType == R.id.fb_meibai) {
			mConfig.skinSmoothAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_nenfu) {
			mConfig.skinColorAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_enlargeeye) {
			mConfig.enlargeEyeAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_slimface) {
			mConfig.slimFaceAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_anti_acne) {
			mConfig.removeMolesAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_remove_eye_bag) {
			mConfig.lightPouchAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_face_color) {
			mConfig.flashAmount = (progress / 100.0);
		} else if (beautyType == R.id.fb_light) {
			// snap the light level to one of three steps
			if (progress <= 30) {
				seekBar.setProgress(0);
				mConfig.flashMode = 0;
			} else if (progress > 30 && progress < 66) {
				seekBar.setProgress(50);
				mConfig.flashMode = 1;
			} else {
				seekBar.setProgress(100);
				mConfig.flashMode = 2;
			}
		}
		if (listener != null) {
			listener.onConfigChanged(mConfig);
		}
	}
}
