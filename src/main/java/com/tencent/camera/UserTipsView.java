/*
 * A full-screen overlay inflates a tip layout and adds itself to the content frame of the window
 * that holds a reference view. It consumes every touch and key event that reaches it. It removes
 * itself on a touch release, an outside touch or a release of the Back key. create builds a
 * focusable instance and shows a fixed gallery tip layout.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqcamera.R;

public class UserTipsView extends FrameLayout {
	
	public UserTipsView(Context context) {
		super(context);
	}

	public UserTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ViewGroup container;

	public void show(View refView, int res) {
		setVisibility(View.VISIBLE);
		// Inflating with this view as root attaches the tip layout as a child of this view.
		inflate(getContext(), res, this);
		container = (ViewGroup) refView.getRootView()
				.findViewById(android.R.id.content);
		// If the root has no content frame, the view becomes visible but is never attached.
		if (container != null) {
			container.addView(this, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public void hide() {
		// Removal works whoever the parent is. A second call only sets GONE again.
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup) getParent();
			parent.removeView(this);
		}
		setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int act = event.getAction();
		if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_OUTSIDE) {
			hide();
		}
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int act = event.getAction();
		// Key actions are compared with MotionEvent constants. ACTION_UP is 1 in both classes, so
		// a key release hides the view.
		if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_OUTSIDE) {
			hide();
		}
		return true;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning true without calling super stops touches from reaching child views.
		int act = event.getAction();
		if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_OUTSIDE) {
			hide();
		}
		return true;
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int act = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_BACK && act == KeyEvent.ACTION_UP) {
			hide();
		}
		return true;
	}
    public static View create(View view) {
    	View aView = null;
		// A null reference view returns null, and nothing is shown.
		if (view == null) {
			return aView;
		} else {
			aView = new UserTipsView(view.getContext());
			aView.setFocusable(true);
			aView.setOnKeyListener(new UserTipsKeyListener((UserTipsView)aView));
			((UserTipsView) aView).show(view,
					R.layout.user_tips_gallery_encrypt1);
			return aView;
		}
	}
}
