/*
 * Publishes an OptimizeFilter that is assigned from outside when the action begins, and lets
 * callers change the action's icon and label.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.PhotoEditor.filter.EffectFilter;
import com.tencent.qqcamera.R;

public class OptimizeAction extends com.tencent.camera.PhotoEditor.actions.OptimizeAction {

    public EffectFilter filter;

    public OptimizeAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void doBegin() {
        // Unlike the one-shot actions, this passes false and does not call notifyDone.
        notifyFilterChanged(filter, false);
    }

    @Override
    public void doEnd() {
    }

    /**
     * Both ids must exist in this view's layout, or findViewById returns null and the call throws.
     */
    public void setParams(int iconRes, int labelRes) {
        ((ImageView) findViewById(R.id.effect_button)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.effect_label)).setText(labelRes);
    }

    /**
     * One button serves both editors: the editor's auto panel sets the editor's filter, the older
     * saver this one.
     */
    @Override
    public void prepare() {
        if (filter != null) {
            doBegin();
        } else {
            super.prepare();
        }
    }
}
