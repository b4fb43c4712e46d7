/*
 * Applies a preset frame in one step: doBegin publishes the public filter field, which is assigned
 * from outside, and reports the action done at once, so doEnd has nothing to do.
 */
package com.tencent.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.FrameEffect;

public class MergeFrameAction extends EffectAction {

    public FrameEffect filter;

    public MergeFrameAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void doBegin() {
        notifyFilterChanged(filter, true);
        notifyDone();
    }

    @Override
    public void doEnd() {
    }
}
