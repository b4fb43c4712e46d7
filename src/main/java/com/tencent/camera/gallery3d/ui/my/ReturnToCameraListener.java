/*
 * Action bar item that returns to the QQCamera activity and closes the current
 * ImageProcessActivity.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Intent;
import android.view.View;

import com.tencent.camera.QQCamera;
import com.tencent.qqcamera.R;
import com.tencent.support.widget.ImageActionItem;

class ReturnToCameraListener extends ImageActionItem {
    final ImageProcessActivity activity;

    ReturnToCameraListener(ImageProcessActivity activity, int imageResource, boolean shouldHide, int lightImageResource) {
        super(imageResource, shouldHide, lightImageResource);
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(this.activity, QQCamera.class);
        // An existing camera activity in the task is brought forward and the activities above it
        // are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.stay, R.anim.right_hide);
        this.activity.finish();
    }
}
