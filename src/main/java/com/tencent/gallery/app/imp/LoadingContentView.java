package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.view.View;

import com.tencent.gallery.ui.GLView;

/**
 * A page's content view that knows whether the page's data is still loading. Its views (the
 * page's grid) fill it between the gallery's top and foot bars.
 */
class LoadingContentView extends GLView {
    boolean loading;
    int scrollPosition;
    /** The page's own view over the gallery's foot (the album set's tabs), also kept clear. */
    View footView;

    void startLoading() {
        loading = true;
        invalidate();
    }

    void finishLoading() {
        loading = false;
        invalidate();
    }

    void setScrollPosition(int position) {
        scrollPosition = position;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ActionBarController bars = ActionBarController.getInstance((Activity) ((View) getGLRoot()).getContext());
        int barTop = bars.getTopBar().getMeasuredHeight();
        int barBottom = bottom - top - Math.max(bars.getFootBar().getMeasuredHeight(),
                footView == null ? 0 : footView.getMeasuredHeight());
        for (int i = 0; i < getComponentCount(); i++) getComponent(i).layout(0, barTop, right - left, barBottom);
    }
}
