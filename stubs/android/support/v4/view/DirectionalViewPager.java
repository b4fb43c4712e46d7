/*
 * Stand-in for android.support.v4.view.DirectionalViewPager, a ViewPager variant of a separate
 * open-source library that no package registry serves. It is the served support-v4 ViewPager with
 * an orientation: HORIZONTAL pages on sideways swipes as usual; VERTICAL hands the pager each touch
 * with its axes swapped, so that up/down swipes turn the pages (drawing stays horizontal).
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DirectionalViewPager extends ViewPager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = HORIZONTAL;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation == HORIZONTAL) {
            return super.onInterceptTouchEvent(ev);
        }
        MotionEvent swapped = swapAxes(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapped);
        swapped.recycle();
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation == HORIZONTAL) {
            return super.onTouchEvent(ev);
        }
        MotionEvent swapped = swapAxes(ev);
        boolean handled = super.onTouchEvent(swapped);
        swapped.recycle();
        return handled;
    }

    private MotionEvent swapAxes(MotionEvent ev) {
        MotionEvent copy = MotionEvent.obtain(ev);
        float width = getWidth();
        float height = getHeight();
        float x = height == 0 ? 0 : ev.getY() / height * width;
        float y = width == 0 ? 0 : ev.getX() / width * height;
        copy.setLocation(x, y);
        return copy;
    }
}
