package com.tencent.gallery.app.imp;

import android.view.View;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.GLView;

/** The album page's header over its grid; it draws only while its display mode is View.VISIBLE. */
class AlbumHeaderView extends GLView {
    private int displayMode = View.GONE;

    void setDisplayMode(int mode) {
        displayMode = mode;
    }

    @Override
    protected void render(GLCanvas canvas) {
        if (displayMode == View.VISIBLE) super.render(canvas);
    }
}
