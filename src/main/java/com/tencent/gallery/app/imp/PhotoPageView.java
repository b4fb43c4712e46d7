package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.timeline.PageView;

/**
 * An interface for the page-view of {@link PhotoPage}.
 */
public interface PhotoPageView extends PageView {
    /**
     * Called as the page resumes.
     */
    public void resume();

    public void pause();

    public boolean isEmpty();

    /**
     * Shows the item at itemPath; type is passed on unchanged.
     */
    public void bindItem(Path2 itemPath, int type);
}
