package com.tencent.gallery.app.imp;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A long press on the photo opens the page's popup of actions where the finger is; a swipe across
 * it pages to the next photo (to the left) or the one before (to the right).
 */
class PhotoPressListener implements View.OnTouchListener, View.OnLongClickListener {
    final PhotoPage page;
    private float x;
    private float y;

    PhotoPressListener(PhotoPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledPagingTouchSlop();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger that moves is no long press, however slowly it goes.
            if (Math.hypot(event.getX() - x, event.getY() - y) > slop) v.cancelLongPress();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - x;
            if (Math.abs(dx) > Math.abs(event.getY() - y) && Math.abs(dx) > slop) {
                int to = page.mediaSet.getCurrentIndex() + (dx < 0 ? 1 : -1);
                if (to >= 0 && to < page.mediaSet.getCount()) page.pager.goToPage(to);
                // The view never sees this up: the long press that its down armed is dropped here.
                v.cancelLongPress();
                v.setPressed(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        page.onPointerMove(x, y);
        return true;
    }
}
