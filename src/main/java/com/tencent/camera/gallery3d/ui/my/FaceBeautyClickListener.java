/*
 * Click handler that opens the Gallery as a portrait single-image picker for the current bucket,
 * tagged with from_ugly_invoke 2. It plays a slide-in transition and records statistics code 93.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Intent;
import android.view.View;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.gallery.util.BucketConfig;

class FaceBeautyClickListener implements View.OnClickListener {
    final ImageProcessActivity activity;

    FaceBeautyClickListener(ImageProcessActivity activity) {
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
        intent.putExtra("from_ugly_invoke", 2);
        // Unlike the editor and multi-pick buttons, this one starts the Gallery for a result,
        // under request code 40.
        this.activity.startActivityForResult(intent, 40);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        StatisticsReporter.getInstance().reportTimeEvent(93);
    }
}
