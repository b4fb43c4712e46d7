/*
 * Runs when the location panel's slide-out ends: it hides the container, detaches and releases the
 * view, and clears the activity's reference.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

class SlideOutAnimationListener implements Animation.AnimationListener {

    final CameraMessageHandler2 handler;

    SlideOutAnimationListener(CameraMessageHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Assumes the layout has location_container and that locationView is still set. Both are
        // dereferenced without null checks.
        RelativeLayout container = (RelativeLayout) handler.activity
                .findViewById(R.id.location_container);
        container.setVisibility(View.GONE);
        // The view is removed from the layout before release, and the field is cleared last, so
        // the handler's 1022 case skips later requests.
        container.removeView(handler.activity.locationView);
        handler.activity.locationView.release();
        handler.activity.locationView = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
