/*
 * Click handler that opens the Gallery as a portrait image picker for the current bucket, tagged
 * with from_ugly_invoke 1 where the face beauty button uses 2. It uses startActivity, so nothing
 * reaches ImageProcessActivity's onActivityResult. Statistics code 83 is recorded after the slide
 * transition.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Intent;
import android.view.View;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.gallery.util.BucketConfig;

class ImageEditorClickListener implements View.OnClickListener {
    final ImageProcessActivity activity;

    ImageEditorClickListener(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, Gallery.class);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("bucketId", BucketConfig.bucketId);
        intent.putExtra("get-content", true);
        intent.putExtra("always_portrait", true);
        intent.putExtra("from_ugly_invoke", 1);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        StatisticsReporter.getInstance().reportTimeEvent(83);
    }
}
