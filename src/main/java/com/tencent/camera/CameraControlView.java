/*
 * Passes touch handling to a PreviewController that is set after construction. Both the intercept
 * callback and the normal touch callback delegate to it. While no handler is set, both return
 * false, so child views keep their touches and this view consumes none.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CameraControlView extends RelativeLayout {
    private PreviewController touchHandler;

    public CameraControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setTouchHandler(PreviewController touchHandler) {
        this.touchHandler = touchHandler;
    }

    /**
     * Returning true here takes the gesture away from the child controls.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean result = false;
        if (touchHandler != null)
            result = touchHandler.handleInterceptTouch(motionEvent);
        return result;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result = false;
        if (touchHandler != null)
            result = touchHandler.handleTouch(motionEvent);
        return result;
    }
}
