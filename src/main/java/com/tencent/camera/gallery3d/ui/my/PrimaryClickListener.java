/*
 * Click handler for a ConfirmPanel button that only hides the panel.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final ConfirmPanel owner;

    PrimaryClickListener(ConfirmPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        this.owner.hide();
    }
}
