/*
 * FrameLayout that forwards every size change to a ViewportChangeListener with the new and old
 * width and height. setSizeListener must be called before the first layout, because onSizeChanged
 * calls the listener without a null check.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SettingBarWrap extends FrameLayout {

    private ViewportChangeListener sizeListener;

    public SettingBarWrap(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setSizeListener(ViewportChangeListener listener) {
        sizeListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeListener.onViewportChanged(w, h, oldw, oldh);
    }
}
