package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tencent.camera.ui.RenderOverlay;
import com.tencent.camera.ui.ZoomRenderer;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splits touch input into tap, long press and pinch zoom. gestureState values: 0 swallow rest of
 * gesture, 2 scaling, 3 pass through (touch began on an excluded view), 4 undecided.
 */
public class TouchGestureHandler
    implements ScaleGestureDetector.OnScaleGestureListener
{

    public TouchGestureHandler(CameraActivity cameraactivity, CameraModule cameramodule, ZoomRenderer zoomrenderer)
    {
        activity = cameraactivity;
        target = cameramodule;
        zoomRenderer = zoomrenderer;
        gestureState = 4;
        scaleDetector = new ScaleGestureDetector(cameraactivity, this);
        touchSlop = (int)cameraactivity.getResources().getDimension(R.dimen.pie_touch_slop);
        enabled = true;
        windowLocation = new int[2];
    }

    public void setListener(TouchListener touchlistener)
    {
        listener = touchlistener;
    }

    public void setZoomRenderer(ZoomRenderer zoomrenderer)
    {
        zoomRenderer = zoomrenderer;
    }

    public void setOverlay(RenderOverlay renderoverlay)
    {
        overlay = renderoverlay;
    }

    public void setOrientation(int i)
    {
        orientation = i;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public void setLongPressDisabled(boolean flag)
    {
        longPressDisabled = flag;
    }

    /**
     * Duplicates are ignored; the list is created on first use.
     */
    public void addExcludedView(View view)
    {
        if(excludedViews == null)
            excludedViews = new ArrayList();
        if(!excludedViews.contains(view))
            excludedViews.add(view);
    }

    public void clearExcludedViews()
    {
        if(excludedViews != null)
            excludedViews.clear();
    }

    /**
     * Watches every event in the window; when disabled, events go straight to the activity.
     */
    public boolean dispatchTouch(MotionEvent motionevent)
    {
        if(!enabled)
            return activity.superDispatchTouchEvent(motionevent);
        lastEvent = motionevent;
        if(motionevent.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // Kept as a copy because the framework recycles the incoming event after dispatch.
            downEvent = MotionEvent.obtain(motionevent);
            if(hitTestExcludedViews(motionevent))
            {
                gestureState = 3;
                return activity.superDispatchTouchEvent(motionevent);
            }
            gestureState = 4;
            // A long press fires 200 ms after down unless cancelled by a move, pinch or up first.
            if(!longPressDisabled)
            {
                Message message = new Message();
                message.what = 1;
                message.obj = downEvent;
                mHandler.sendMessageDelayed(message, 200L);
            }
            if(zoomRenderer != null)
                scaleDetector.onTouchEvent(motionevent);
            return activity.superDispatchTouchEvent(motionevent);
        }
        // After a pinch ends, the remaining events of the gesture are swallowed.
        if(gestureState == 0)
            return false;
        if(gestureState == 2)
        {
            scaleDetector.onTouchEvent(motionevent);
            // The pinch only ends on a pointer-up (6) once the detector no longer reports
            // progress; later events are then swallowed.
            if(!scaleDetector.isInProgress() && 6 == motionevent.getActionMasked())
            {
                gestureState = 0;
                onScaleEnd(scaleDetector);
            }
            return true;
        }
        if(gestureState == 3)
            return activity.superDispatchTouchEvent(motionevent);
        // A non-down event with no earlier down is consumed silently.
        if(downEvent == null)
            return true;
        // A second finger (5) turns the gesture into a pinch, but only when a zoom renderer
        // exists.
        if(5 == motionevent.getActionMasked())
        {
            if(!longPressDisabled)
                cancelLongPress();
            if(zoomRenderer != null)
            {
                scaleDetector.onTouchEvent(motionevent);
                onScaleBegin(scaleDetector);
            }
        } else
        if(gestureState == 2)
        {
            boolean flag = scaleDetector.isInProgress();
            if(!flag && 6 == motionevent.getActionMasked())
            {
                scaleDetector.onTouchEvent(motionevent);
                onScaleEnd(scaleDetector);
            }
        }
        if(zoomRenderer != null)
        {
            boolean flag1 = scaleDetector.onTouchEvent(motionevent);
            if(scaleDetector.isInProgress())
            {
                cancelLongPress();
                longPressTriggered = false;
                return flag1;
            }
        }
        // Up (1) or cancel (3): the long-press timer is always stopped here.
        if(1 == motionevent.getActionMasked() || 3 == motionevent.getActionMasked())
        {
            cancelLongPress();
            // A tap needs no long press, under 200 ms from down, and at most 30 px of travel.
            // Example: down at (100,100), up at (118,124) is 30 px, still a tap.
            if(1 == motionevent.getActionMasked() && !longPressTriggered && motionevent.getEventTime() - downEvent.getEventTime() < 200L && !isMovedBeyondSlop(motionevent))
            {
                int l = (int)downEvent.getX();
                int i1 = (int)downEvent.getY();
                // Uses the down position, not the up position.
                target.onSingleTapUp(null, l, i1);
                if(zoomRenderer != null)
                    zoomRenderer.showZoomControls();
                // The activity gets a cancel copy so its views do not treat the touch as their own
                // click.
                activity.superDispatchTouchEvent(cancelEvent(motionevent));
                return true;
            } else
            {
            	if(target instanceof CameraModule3)
            	{
            		((CameraModule3)target).skipNextFocusTouch();
            	}
                longPressTriggered = false;
                return activity.superDispatchTouchEvent(motionevent);
            }
        } else
        if(2 == motionevent.getActionMasked())
        {
            // Moving more than 20 dp along either axis cancels a pending long press, while the
            // move still reaches the activity.
            float f = motionevent.getX() - downEvent.getX();
            float f1 = motionevent.getY() - downEvent.getY();
            float f2 = Math.max(Math.abs(f), Math.abs(f1));
            if(f2 > DisplayUtil.dpToPixel(20))
                cancelLongPress();
            return activity.superDispatchTouchEvent(motionevent);
        }
        return false;
    }

    /**
     * True when the touch lies on any visible excluded view.
     */
    private boolean hitTestExcludedViews(MotionEvent motionevent)
    {
        if(excludedViews != null)
        {
            Iterator iterator = excludedViews.iterator();
            View view;
            do
            {
                if(!iterator.hasNext())
                    return false;
                view = (View)iterator.next();
            } while(!isTouchOnView(motionevent, view));
            return true;
        } else
        {
            return false;
        }
    }

    private boolean isTouchOnView(MotionEvent motionevent, View view)
    {
        // Writes into the shared windowLocation array, so this is not reentrant.
        view.getLocationInWindow(windowLocation);
        // Bounds are half-open: the left and top edges count, the right and bottom edges do not.
        return view.getVisibility() == View.VISIBLE && motionevent.getX() >= (float)windowLocation[0] && motionevent.getX() < (float)(windowLocation[0] + view.getWidth()) && motionevent.getY() >= (float)windowLocation[1] && motionevent.getY() < (float)(windowLocation[1] + view.getHeight());
    }

    private boolean isMovedBeyondSlop(MotionEvent motionevent)
    {
        float f = motionevent.getX();
        float f1 = motionevent.getY();
        float f2 = downEvent.getX();
        float f3 = downEvent.getY();
        // Straight-line distance from the down point, compared against a fixed 30 px rather than
        // touchSlop.
        double d = Math.sqrt((f - f2) * (f - f2) + (f1 - f3) * (f1 - f3));
        return d > 30D;
    }

    private MotionEvent cancelEvent(MotionEvent motionevent)
    {
        MotionEvent motionevent1 = MotionEvent.obtain(motionevent);
        motionevent1.setAction(3);
        return motionevent1;
    }

    /**
     * Also tells the listener, so it gets onGestureCancelled even when no long press was pending.
     */
    public void cancelLongPress()
    {
        mHandler.removeMessages(1);
        if(listener != null)
            listener.onGestureCancelled();
    }

    @Override
    public boolean onScale(ScaleGestureDetector scalegesturedetector)
    {
        return zoomRenderer.onScale(scalegesturedetector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector)
    {
        // Entering the pinch state stops later events being read as a tap or long press.
        if(gestureState != 2)
            gestureState = 2;
        // The renderer is only started or ended when the current event is not a move.
        if(lastEvent.getActionMasked() != MotionEvent.ACTION_MOVE)
            return zoomRenderer.onScaleBegin(scalegesturedetector);
        else
            return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scalegesturedetector)
    {
        if(lastEvent.getActionMasked() != MotionEvent.ACTION_MOVE)
            zoomRenderer.onScaleEnd(scalegesturedetector);
    }

    boolean longPressTriggered;
    TouchListener listener;
    private CameraActivity activity;
    private MotionEvent downEvent;
    private MotionEvent lastEvent;
    private int gestureState;
    private Handler mHandler = new LongPressHandler(this);
    private List excludedViews;
    private boolean enabled;
    private ZoomRenderer zoomRenderer;
    private RenderOverlay overlay;
    private ScaleGestureDetector scaleDetector;
    private CameraModule target;
    private int touchSlop;
    private int orientation;
    private int windowLocation[];
    private boolean longPressDisabled;
}
