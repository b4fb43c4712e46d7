/*
 * TextView that, once its content is scrolled down, paints a background drawable over the drawn
 * text.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class ScrollTextView extends TextView {
    Drawable scrollBackground;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollBackground = context.getResources().getDrawable(R.drawable.filter_textview_bg);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int scrollY = getScrollY();
        // At scroll 0 nothing extra is drawn. The height grows by scrollY, so a scroll of 40 on an
        // 80 px view gives 120.
        if (scrollY > 0) {
            this.scrollBackground.setBounds(0, 0, getWidth(), getHeight() + scrollY);
            this.scrollBackground.draw(canvas);
        }
    }
}
