/*
 * Callbacks through which effect tools drive the editor toolbar: selection and finish events,
 * show, hide and exit transitions, loading, UI locking and status titles.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

public interface EffectToolHost {
    void setPanelIndex(int i);

    void attachView(View view);

    boolean isExpanded();

    void onToolFinished();

    void onToolSelected();

    void onHideStart();

    void onShowStart();

    void onLoading();

    void onEnterReady();

    void onExitDone();

    void lockUi();

    boolean isLocked();

    void setStatus(int status, int titleId);

    boolean hasChanges();
}
