/*
 * Forwards shutter gestures to a SettingsChangeListener from three points: raw down and up events
 * in dispatchTouchEvent, pressed-state changes in drawableStateChanged, and clicks in
 * performClick. While the enabled field is false, touches are not dispatched and return false.
 * Presses are reported at once; releases are posted as a runnable.
 */
package com.tencent.camera;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.camera.ui.RotateImageView;

public class ShutterButton extends RotateImageView {

	public ShutterButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	private boolean enabled = true;
	boolean flag = false;
	int leftOffset = 0;
	int topOffset = 0;
	
	public void setShutterListener(SettingsChangeListener shutterListener) {
		this.shutterListener = shutterListener;
	}
	
	Handler mHandler = new ShutterHandler(this);

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		boolean result = false;
		
		if (enabled) {
		    if (shutterListener != null) {
                // getAction is compared without masking, so each listener call matches these exact
                // action values.
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    shutterListener.onShutterDown();
                } else if (MotionEvent.ACTION_CANCEL == event.getAction()
                        || MotionEvent.ACTION_UP == event.getAction()
                        || MotionEvent.ACTION_POINTER_UP == event.getAction()) {
                    shutterListener.onShutterUp();
                }
            }			
			
			result = super.dispatchTouchEvent(event);
		} 
		return result;
	}
	
    private SettingsChangeListener shutterListener;
	
	/**
	 * Last pressed state reported to the listener.
	 */
	private boolean pressedState;
	
	/**
	 * Reports pressed-state changes to the listener; releases are posted
	 * to the message queue.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		boolean pressed = isPressed();

		// Only changes are reported. pressedState is updated right away, before the posted release
		// runs, so a repeated state does not post again.
		if (pressed != pressedState) {
		    if (!pressed) {
		        post( new ShutterReleaseRunnable(this, pressed));
		    } else {
		        dispatchPressed(pressed);
		    }
			pressedState = pressed;
		}
	}
	
    final void dispatchPressed(final boolean pressed) {
        // The field is read once so that the null check and the call use the same listener.
        final SettingsChangeListener shutterListener = this.shutterListener;
        if (shutterListener != null) {
            shutterListener.onPressedChanged(pressed);
        }
    }
	
	@Override
	public boolean performClick() {
	    // super.performClick runs first, so any regular click listener fires before
	    // onShutterClick; its result is returned unchanged.
	    final boolean clicked = super.performClick();
        final SettingsChangeListener shutterListener = this.shutterListener;
        if (shutterListener != null) {
            shutterListener.onShutterClick();
        }
		return clicked;
	}
	
}
