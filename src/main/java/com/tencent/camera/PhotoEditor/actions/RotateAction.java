/*
 * Runs the rotate tool. prepare creates a new RotateEffect and resets the shared RotateView to
 * zero with no angle limit, attaching a RotateTouchListener that receives this action.
 * cancelPending detaches that listener, snaps angle to a right angle and hands the result to
 * applyEffect through applyAngle.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.RotateEffect;

public class RotateAction extends EffectAction
{
    Runnable pendingRunnable;
    RotateView rotateView;
    float angle;
    private RotateEffect rotateData;

    public RotateAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    @Override
    public void prepare()
    {
        rotateData = new RotateEffect();
        rotateView = this.toolFactory.getRotateView();
        rotateView.setListener(new RotateTouchListener(this));
        rotateView.setAngle(0.0f);
        rotateView.setAngleRange(360.0f);
        angle = 0.0f;
        pendingRunnable = null;
    }
    @Override
    public void cancelPending()
    {
        // The listener is dropped first so that no late touch callback can change angle after the
        // snap.
        this.rotateView.setListener(null);
        snapAngle();
        applyAngle(true);
    }
    
    final void snapAngle()
    {
        if (this.angle % 90.0f != 0.0f)
        {
            // Rounds to the nearest multiple of 90. For example, 130 becomes 90 and 140 becomes
            // 180. Math.round breaks ties upward, so 45 becomes 90 and -45 becomes 0.
            this.angle = (90 * Math.round(this.angle / 90.0f));
        }
    }

    
    final void applyAngle(boolean mode)
    {
        this.rotateData.setRotationDegrees(this.angle);

        applyEffect(this.rotateData, mode, true);
    }
 

    /**
     * The tool view goes into the picture-sized panel, which is cleared and shown first.
     */
    @Override
    public boolean needsEffectContainer() {
        return true;
    }
}
