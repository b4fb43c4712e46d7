/*
 * Click handler for a ConfirmPanel button that hides the panel first, then runs the panel's
 * listener if one is set.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final ConfirmPanel owner;

    SecondaryClickListener(ConfirmPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        this.owner.hide();
        if(this.owner.listener != null) {
            this.owner.listener.run();
        }

    }
}
