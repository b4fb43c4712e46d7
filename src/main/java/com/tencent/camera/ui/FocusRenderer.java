package com.tencent.camera.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.gallery.anim.TweenAnimation;

/**
 * The focus ring over the preview. FocusManager drives it: a tap sets its centre, the autofocus
 * cycle shows it focusing and then the result, and clear hides it. Its size (a fifth of the
 * overlay's shorter side) is what FocusManager doubles for the focus area; it is zero until the
 * overlay has been laid out.
 */
public class FocusRenderer extends OverlayRenderer implements FocusIndicator {
    static final int STATE_IDLE = 0;
    static final int STATE_FOCUSING = 1;
    static final int STATE_SUCCESS = 2;
    static final int STATE_FAIL = 3;

    private final Paint paint = new Paint();
    private int state = STATE_IDLE;
    private boolean autoFocus = true;
    private boolean blockFocus;
    private int focusX;
    private int focusY;

    public FocusRenderer() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setAutoFocus(boolean supported) {
        autoFocus = supported;
    }

    /** While blocked (a capture animation runs) the ring shows no new focusing. */
    public void setBlockFocus(boolean block) {
        blockFocus = block;
    }

    public void setFocusCenter(int x, int y) {
        focusX = x;
        focusY = y;
        update();
    }

    /** With true the ring goes back to the middle of the overlay; false leaves it where it is. */
    public void recenter(boolean toCenter) {
        if (toCenter) {
            focusX = (mRight - mLeft) / 2;
            focusY = (mBottom - mTop) / 2;
        }
        update();
    }

    public boolean isFocusing() {
        return state == STATE_FOCUSING;
    }

    @Override
    public void showFocusing() {
        if (autoFocus && !blockFocus) {
            state = STATE_FOCUSING;
            update();
        }
    }

    /** The state of a focus that completed before the ring could show it. */
    public void setSucceededState() {
        state = STATE_SUCCESS;
    }

    @Override
    public void showResult(boolean success) {
        if (autoFocus) {
            state = success ? STATE_SUCCESS : STATE_FAIL;
            update();
        }
    }

    @Override
    public void clear() {
        state = STATE_IDLE;
        update();
    }

    @Override
    public int getWidth() {
        return Math.min(mRight - mLeft, mBottom - mTop) / 5;
    }

    @Override
    public int getHeight() {
        return getWidth();
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        boolean first = mRight == mLeft;
        super.layout(left, top, right, bottom);
        if (first) {
            recenter(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state == STATE_IDLE) {
            return;
        }
        paint.setColor(state == STATE_FOCUSING ? Color.WHITE : state == STATE_SUCCESS ? Color.GREEN : Color.RED);
        canvas.drawCircle(focusX, focusY, getWidth() / 2f, paint);
    }

    @Override
    public TweenAnimation getActiveAnimation() {
        return null;
    }
}
