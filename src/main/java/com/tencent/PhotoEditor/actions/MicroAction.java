/*
 * Applies a one-shot effect: doBegin wraps filter_tool in the editor's FilterApplier, publishes it and reports
 * the action done. The constructor hides the tool bar.
 */
package com.tencent.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import android.content.Context;
import android.util.AttributeSet;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;

public class MicroAction extends EffectAction {

    public BaseFilterTool filter_tool;

    public MicroAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowToolBar = false;
    }

    @Override
    public void doBegin() {
        notifyFilterChanged(new FilterApplier(filter_tool), true);
        notifyDone();
        // The use count is bumped only after the filter has been published and the action reported
        // done.
        FilterManager.addUseCount(filter_tool);
    }

    @Override
    protected void doEnd() {
    }
}
