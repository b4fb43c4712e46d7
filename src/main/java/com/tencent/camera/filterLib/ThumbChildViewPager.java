/*
 * Lets an outer pager take over a drag only when this inner pager has no page to move to in that
 * direction. On the first page a drag to the right lets the parent intercept, and on the last page
 * a drag to the left does the same. A drag the other way keeps the gesture in this pager and sets
 * an edge flag that holds it there until the finger lifts. With a single page the parent may
 * intercept every move. Every event is still passed on to ViewPager and reported as handled.
 */
package com.tencent.camera.filterLib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ThumbChildViewPager extends ViewPager {
    private static final String TAG = ThumbChildViewPager.class.getSimpleName();
    private boolean atFirstEdge;
    private boolean atLastEdge;
    private float touchX;

    public ThumbChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                // Each gesture starts out held by this pager; later moves decide whether to give
                // it back to the parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.touchX = ev.getX();
                break;
            case 1:
                getParent().requestDisallowInterceptTouchEvent(false);
                this.touchX = ev.getX();
                this.atLastEdge = false;
                this.atFirstEdge = false;
                break;
            case 2:
                // A one-page adapter has nowhere to move, so the parent may take every move.
                if (getAdapter() == null || getAdapter().getCount() != 1) {
                    if (getCurrentItem() == 0 && getParent() != null) {
                        // touchX above the new x means the finger moved left, toward the next
                        // page, which this pager can show itself. Once set, the flag keeps later
                        // moves here even if the finger turns back.
                        if (this.touchX > ev.getX() || this.atFirstEdge) {
                            this.atFirstEdge = true;
                            this.touchX = ev.getX();
                            getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                    } else if (getCurrentItem() == getAdapter().getCount() - 1 && getParent() != null) {
                        // On the last page a finger moving right heads toward the previous page,
                        // which this pager can still show itself.
                        if (this.touchX < ev.getX() || this.atLastEdge) {
                            this.atLastEdge = true;
                            this.touchX = ev.getX();
                            getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                // On a middle page nothing changes, so the request made on ACTION_DOWN still
                // holds.
                break;
        }
        super.onTouchEvent(ev);
        return true;
    }
}
