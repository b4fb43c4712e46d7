package com.tencent.gallery.app.imp;

import android.view.View;
import android.widget.TextView;

/** The album set's cover popup (the view gallery_cover): shown under the title it is given. */
class CoverPopup {
    private final View view;

    CoverPopup(View view) {
        this.view = view;
    }

    void setTitle(CharSequence title) {
        if (view instanceof TextView) ((TextView) view).setText(title);
    }

    boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    void show() {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    void hide() {
        if (view != null) view.setVisibility(View.GONE);
    }
}
