/*
 * Draws a timed focus animation on the GL canvas: a thumbnail held at the focus rectangle, an
 * optional centred loading indicator, then a slide of the thumbnail by one width or height in a
 * direction set by the device orientation. Callers record the rectangle with begin, then move the
 * state from none to pending to start with markPending and tryStart; begin and tryStart both reset
 * startTime. draw is called each frame and compares the elapsed time against holdDuration and two
 * 400 ms phases. Once the animation is over, draw returns false and clears the screen nail's focus
 * block. setLoadingAnim and endLoadingAnim lengthen or cut the hold phase.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.ThumbnailDrawer;
import com.tencent.gallery.ui.timeline.LoadingIndicator;

public class FocusAnimator {
	private float focusX, focusY;
	private int focusWidth, focusHeight;

    private int holdDuration = 0;
    private boolean loading = false;
    private final Interpolator decelerator = new DecelerateInterpolator();
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    
    private Interpolator accelerator = new AccelerateInterpolator();
    private int orientation;
	
	public FocusAnimator(Context context, int screenWidth, int screenHeight){
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
        indicator = new LoadingIndicator(context);
	}

	public void setOrientation(int orientation) {
		// Stores the inverse rotation, e.g. 90 becomes 270 and 0 stays 0; begin only picks a slide
		// direction for 0, 90, 180 or 270.
		this.orientation = (360 - orientation) % 360;
	}
	
	public static final int OrientationRotate0  = 0;
	public static final int OrientationRotate90  = 90;
	public static final int OrientationRotate180 = 180;
	public static final int OrientationRotate270 = 270;
	
    private float animDelta;
    private int state;
    private static final int FOCUS_STATE_NONE = 0;
    private static final int FOCUS_STATE_PENDING = 1;
    private static final int FOCUS_STATE_START = 2;

    private long startTime;
    private static final int FLING_ANIM_DURATION = 400;
    private static final int INPUT_ANIM_DURATION = 400;
    /**
     * 400 + 400 + 17200 = 18000 ms, the longest the loading hold lasts before the slide starts.
     */
    private static final int MAX_LOADING_INPUT_DURATION = INPUT_ANIM_DURATION + FLING_ANIM_DURATION + 17200;
    
    private int rotation = 0;
    private LoadingIndicator indicator;
    
    private Rect focusRect = new Rect();
    
    private long timestamp = 0;

	public boolean tryStart() {
        if (state != FOCUS_STATE_PENDING) return false;
        state = FOCUS_STATE_START;
        startTime = SystemClock.uptimeMillis();
        return true;
	}
	
	public void markPending() {
        state = FOCUS_STATE_PENDING;
	}
	
	public void clearState() {
		state = FOCUS_STATE_NONE;
	}
	
	public void begin(int x, int y, int width, int height) {
        startTime = SystemClock.uptimeMillis();
        holdDuration = 0;
        
        this.focusWidth = width;
        this.focusHeight = height;
        
        this.focusX = x;
        this.focusY = y;
        // Slide per orientation: 0 moves right by the width, 180 left, 90 up by the height, 270
        // down; any other value keeps the previous delta.
        switch (orientation) {
		case OrientationRotate0:
			this.animDelta = width;
			break;
		case OrientationRotate180:
			this.animDelta = - width;
			break;
			
		case OrientationRotate90:
			this.animDelta = - height;
			break;

		case OrientationRotate270:
			this.animDelta = height;
			break;
		}
	}
	
	public boolean draw(GLCanvas canvas, CameraScreenNail modeList,
			ThumbnailDrawer drawer) {
		long now = SystemClock.uptimeMillis();
		long d0Gap = now - this.startTime;
		// A started animation ends after the hold plus the 400 ms slide; one never started runs a
		// 400 ms input phase and then the slide, 800 ms in all.
		if (state == FOCUS_STATE_START && d0Gap > holdDuration + FLING_ANIM_DURATION) {
			modeList.setBlockFocus(false);
			return false;
		} else if (state == FOCUS_STATE_NONE && d0Gap > INPUT_ANIM_DURATION + FLING_ANIM_DURATION) {
			modeList.setBlockFocus(false);
			return false;
		}
		int tempState = state;
		if (state == FOCUS_STATE_NONE) {
			// With no explicit state, the first 400 ms act as pending and the rest as the slide,
			// with time shifted so the slide starts at zero.
			tempState = now - startTime < INPUT_ANIM_DURATION ? FOCUS_STATE_PENDING : FOCUS_STATE_START;
			if (tempState == FOCUS_STATE_START) {
				d0Gap -= INPUT_ANIM_DURATION;
			}
		}
		if (tempState == FOCUS_STATE_PENDING) {
			drawer.draw(canvas, (int)focusX, (int)focusY, focusWidth, focusHeight);
			// White flash fading over 200 ms: alpha falls from 76 to 0, e.g. at 100 ms t is 0.15
			// and alpha is 38.
			if (d0Gap < 200){
				float t = 0.3f - d0Gap * 0.3f / 200.0f;
                int color = Color.argb((int) (t * 255), 0xff, 0xff, 0xff); 
				canvas.fillRect(focusX, focusY, focusWidth, focusHeight, color);
			}
			
			return true;
		}
		if (tempState != FOCUS_STATE_START) {
            modeList.setBlockFocus(false);
            return false;
        }
	    // While loading is on and the hold has not elapsed, the thumbnail stays put and the
	    // indicator is centred on the screen.
	    if (d0Gap < holdDuration && loading) {
	        if (loading) {
	            drawer.draw(canvas, (int) focusX, (int) focusY,focusWidth,focusHeight);
	            indicator.draw(canvas, (mScreenWidth - indicator.getWidth())/2, (mScreenHeight- indicator.getHeight())/2);
	            return true;
	        } else {
	            modeList.directDraw(canvas, (int) focusX, (int) focusY,
	            		focusWidth, focusHeight);
	            return true;
	        }
	    }
	    // Fraction of the slide done; endLoadingAnim sets holdDuration to the elapsed time, so
	    // this starts near zero on the next frame.
	    float t = (d0Gap - holdDuration) * 1f / FLING_ANIM_DURATION;

	    float inputX = focusX;
	    float inputY = focusY;
	    
		if (orientation == OrientationRotate0 || orientation == OrientationRotate180){
			inputX += animDelta * decelerator.getInterpolation(t);
		}else{
			inputY += animDelta * decelerator.getInterpolation(t);
		}
		float x = focusX;
		float y = focusY;
		// The screen nail stays fixed at the focus rectangle and the thumbnail is drawn over it at
		// its shifted position.
		modeList.directDraw(canvas, (int) x, (int) y,
				focusWidth, focusHeight);
		drawer.draw(canvas, (int) inputX, (int) inputY,
				focusWidth, focusHeight);
				
		return true;
	}

    public void setLoadingAnim() {
        loading = true;
        holdDuration = MAX_LOADING_INPUT_DURATION;
    }

    public void endLoadingAnim() {
        loading = false;
        holdDuration = (int) (SystemClock.uptimeMillis() - startTime);
    }
}
