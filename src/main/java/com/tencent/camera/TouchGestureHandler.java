/*
 * Sits in front of the activity's touch dispatch and sorts each touch sequence into pass-through,
 * tap, long press or pinch zoom. dispatchTouch copies the down event, starts a 200 ms long-press
 * timer through LongPressHandler, and feeds a ScaleGestureDetector whose callbacks drive the
 * ZoomRenderer. gestureState records how the current sequence is handled until the next down
 * resets it. A quick, nearly still touch becomes onSingleTapUp on the camera module, while a down
 * on an excluded view lets the whole sequence pass through.
 */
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

public class TouchGestureHandler
    implements ScaleGestureDetector.OnScaleGestureListener
{

    public TouchGestureHandler(CameraActivity activity, CameraModule module, ZoomRenderer zoomRenderer)
    {
        this.activity = activity;
        target = module;
        this.zoomRenderer = zoomRenderer;
        gestureState = 4;
        scaleDetector = new ScaleGestureDetector(activity, this);
        touchSlop = (int)activity.getResources().getDimension(R.dimen.pie_touch_slop);
        enabled = true;
        windowLocation = new int[2];
    }

    public void setListener(TouchListener listener)
    {
        this.listener = listener;
    }

    public void setZoomRenderer(ZoomRenderer zoomRenderer)
    {
        this.zoomRenderer = zoomRenderer;
    }

    public void setOverlay(RenderOverlay overlay)
    {
        this.overlay = overlay;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setLongPressDisabled(boolean disabled)
    {
        longPressDisabled = disabled;
    }

    public void addExcludedView(View view)
    {
        // The list is created on first use, and a view that is already present is not added again.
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

    public boolean dispatchTouch(MotionEvent event)
    {
        // When disabled, events go straight to the activity and lastEvent is left unchanged.
        if(!enabled)
            return activity.superDispatchTouchEvent(event);
        lastEvent = event;
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // The event is copied because the framework may reuse the object it dispatches. This
            // copy is also the payload of the long-press message.
            downEvent = MotionEvent.obtain(event);
            // A down on a visible excluded view puts the sequence in state 3, and no long-press
            // timer is started.
            if(hitTestExcludedViews(event))
            {
                gestureState = 3;
                return activity.superDispatchTouchEvent(event);
            }
            gestureState = 4;
            if(!longPressDisabled)
            {
                Message message = new Message();
                message.what = 1;
                message.obj = downEvent;
                // The long press fires after 200 ms unless cancelLongPress removes message 1
                // first. The same 200 ms limit decides what counts as a tap below.
                mHandler.sendMessageDelayed(message, 200L);
            }
            if(zoomRenderer != null)
                scaleDetector.onTouchEvent(event);
            return activity.superDispatchTouchEvent(event);
        }
        // After a pinch ends, the rest of the sequence returns false without reaching the
        // activity, until the next down.
        if(gestureState == 0)
            return false;
        if(gestureState == 2)
        {
            scaleDetector.onTouchEvent(event);
            // The pinch only ends on a pointer-up once the detector no longer reports
            // progress; later events are then swallowed.
            if(!scaleDetector.isInProgress() && MotionEvent.ACTION_POINTER_UP == event.getActionMasked())
            {
                gestureState = 0;
                onScaleEnd(scaleDetector);
            }
            return true;
        }
        if(gestureState == 3)
            return activity.superDispatchTouchEvent(event);
        if(downEvent == null)
            return true;
        // A second finger turns the gesture into a pinch, but only when a zoom renderer
        // exists.
        if(MotionEvent.ACTION_POINTER_DOWN == event.getActionMasked())
        {
            if(!longPressDisabled)
                cancelLongPress();
            if(zoomRenderer != null)
            {
                scaleDetector.onTouchEvent(event);
                // Calling this directly switches to state 2 at once. Because the current event is
                // a pointer-down, it also starts the zoom renderer.
                onScaleBegin(scaleDetector);
            }
        } else
        if(gestureState == 2)
        {
            boolean inProgress = scaleDetector.isInProgress();
            if(!inProgress && MotionEvent.ACTION_POINTER_UP == event.getActionMasked())
            {
                scaleDetector.onTouchEvent(event);
                onScaleEnd(scaleDetector);
            }
        }
        if(zoomRenderer != null)
        {
            // While the detector reports a scale in progress, the long press is cancelled and the
            // event is kept from the activity.
            boolean handled = scaleDetector.onTouchEvent(event);
            if(scaleDetector.isInProgress())
            {
                cancelLongPress();
                longPressTriggered = false;
                return handled;
            }
        }
        // Up or cancel: the long-press timer is always stopped here.
        if(MotionEvent.ACTION_UP == event.getActionMasked() || MotionEvent.ACTION_CANCEL == event.getActionMasked())
        {
            cancelLongPress();
            // A tap is an up within 200 ms of the down, with no long press fired and at most 30 px
            // of travel. For example, a down at (100,100) and an up at (120,115) after 150 ms
            // travel 25 px and count as a tap.
            if(MotionEvent.ACTION_UP == event.getActionMasked() && !longPressTriggered && event.getEventTime() - downEvent.getEventTime() < 200L && !isMovedBeyondSlop(event))
            {
                int downX = (int)downEvent.getX();
                int downY = (int)downEvent.getY();
                target.onSingleTapUp(null, downX, downY);
                if(zoomRenderer != null)
                    zoomRenderer.showZoomControls();
                // The views below receive a cancel copy instead of the up, so they do not act on
                // the same touch.
                activity.superDispatchTouchEvent(cancelEvent(event));
                return true;
            } else
            {
            	// Any other up or cancel ends up here. A CameraModule3 is told to skip its next
            	// focus touch, and the long-press flag is cleared for the next sequence.
            	if(target instanceof CameraModule3)
            	{
            		((CameraModule3)target).skipNextFocusTouch();
            	}
                longPressTriggered = false;
                return activity.superDispatchTouchEvent(event);
            }
        } else
        if(MotionEvent.ACTION_MOVE == event.getActionMasked())
        {
            float dx = event.getX() - downEvent.getX();
            float dy = event.getY() - downEvent.getY();
            float maxDelta = Math.max(Math.abs(dx), Math.abs(dy));
            // The larger axis offset is compared with 20 dp in pixels. For example, dx 5 and dy
            // -25 give 25, which cancels the long press when 20 dp is 20 px. The move is still
            // passed to the activity.
            if(maxDelta > DisplayUtil.dpToPixel(20))
                cancelLongPress();
            return activity.superDispatchTouchEvent(event);
        }
        // Other actions, such as a pointer-down when there is no zoom renderer, return false
        // without reaching the activity.
        return false;
    }

    private boolean hitTestExcludedViews(MotionEvent event)
    {
        // Returns true at the first excluded view that contains the touch. It returns false when
        // there is no list, the list is empty or nothing is hit.
        if(excludedViews != null)
        {
            Iterator iterator = excludedViews.iterator();
            View view;
            do
            {
                if(!iterator.hasNext())
                    return false;
                view = (View)iterator.next();
            } while(!isTouchOnView(event, view));
            return true;
        } else
        {
            return false;
        }
    }

    private boolean isTouchOnView(MotionEvent event, View view)
    {
        // The event's coordinates are compared with the view's window position, so they are taken
        // as window-relative. The box is half-open: a visible view at x 50 with width 100 covers
        // 50 up to, but not including, 150.
        view.getLocationInWindow(windowLocation);
        return view.getVisibility() == View.VISIBLE && event.getX() >= (float)windowLocation[0] && event.getX() < (float)(windowLocation[0] + view.getWidth()) && event.getY() >= (float)windowLocation[1] && event.getY() < (float)(windowLocation[1] + view.getHeight());
    }

    private boolean isMovedBeyondSlop(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        float downX = downEvent.getX();
        float downY = downEvent.getY();
        // This is the straight-line distance from the down point in pixels, checked against a
        // fixed 30 px rather than touchSlop.
        double distance = Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
        return distance > 30D;
    }

    private MotionEvent cancelEvent(MotionEvent event)
    {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        return cancel;
    }

    public void cancelLongPress()
    {
        // This removes any pending long-press message. The listener is notified every time,
        // including on every up, whether or not a timer was pending.
        mHandler.removeMessages(1);
        if(listener != null)
            listener.onGestureCancelled();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        return zoomRenderer.onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // lastEvent is always set before this runs, because the detector and these callbacks are
        // reached only through dispatchTouch.
        if(gestureState != 2)
            gestureState = 2;
        // The renderer is only started or ended when the current event is not a move.
        if(lastEvent.getActionMasked() != MotionEvent.ACTION_MOVE)
            return zoomRenderer.onScaleBegin(detector);
        else
            return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        if(lastEvent.getActionMasked() != MotionEvent.ACTION_MOVE)
            zoomRenderer.onScaleEnd(detector);
    }

    /**
     * Set by LongPressHandler when the long press fires. It blocks the tap path, and it is cleared
     * by the next non-tap up or cancel or when a pinch takes over.
     */
    boolean longPressTriggered;
    TouchListener listener;
    private CameraActivity activity;
    private MotionEvent downEvent;
    private MotionEvent lastEvent;
    /**
     * The states are 4 (normal after a down, and the initial value), 3 (sequence started on an
     * excluded view), 2 (pinch in progress) and 0 (pinch finished).
     */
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
