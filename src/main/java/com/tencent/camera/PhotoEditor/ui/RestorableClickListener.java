package com.tencent.camera.PhotoEditor.ui;

import android.view.View;

/**
 * Click listener that runs its action only while the owning
 * {@link RestorableView} is enabled.
 */
class RestorableClickListener implements View.OnClickListener {
    final RestorableView owner;
    final Runnable action;

    RestorableClickListener(RestorableView owner, Runnable runnable) {
        this.owner = owner;
        this.action = runnable;
    }

    @Override
    public void onClick(View view) {
        // Checks the container's enabled state, not the clicked view's, so disabling the whole
        // view blocks every action.
        if (owner.isEnabled()) {
            action.run();
        }
    }
}
