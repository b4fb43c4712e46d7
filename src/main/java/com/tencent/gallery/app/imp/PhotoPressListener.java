package com.tencent.gallery.app.imp;

import android.view.MotionEvent;
import android.view.View;

/** A long press on the photo opens the page's popup of actions where the finger is. */
class PhotoPressListener implements View.OnTouchListener, View.OnLongClickListener {
    final PhotoPage page;
    private float x;
    private float y;

    PhotoPressListener(PhotoPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        page.onPointerMove(x, y);
        return true;
    }
}
