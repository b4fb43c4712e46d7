package com.tencent.camera;

import android.view.View;

/**
 * QQCamera as the PreviewController's screen: the views of the sliding setting bar (content,
 * handle, panel and the preview it covers), showing and hiding them, and the preview touch it
 * locks while the bar moves.
 */
public interface ToolPanel {
    View getContentView();

    View getHandleView();

    View getPreviewView();

    View getPanelView();

    void showPanel();

    void hidePanel();

    void dismiss();

    void reset();

    void onReset();

    void disablePreviewTouch();

    void enablePreviewTouch();

    int getIndex();

    boolean isActive();
}
