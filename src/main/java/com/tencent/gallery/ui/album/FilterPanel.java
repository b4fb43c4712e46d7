package com.tencent.gallery.ui.album;

import com.tencent.gallery.ui.GLView;

/**
 * The panel of folder filters laid over an album page; pause hides the one shown.
 */
public class FilterPanel extends GLView {
    private static FilterPanel sShown;

    public FilterPanel() {
        sShown = this;
    }

    public static void pause() {
        if (sShown != null) sShown.setVisibility(INVISIBLE);
    }
}
