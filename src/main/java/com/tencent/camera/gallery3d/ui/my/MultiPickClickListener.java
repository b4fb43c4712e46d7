/*
 * Click handler that opens the Gallery as a portrait picker for the current bucket with
 * get-multi-content set. It uses startActivity, so no result comes back to ImageProcessActivity:
 * the gallery hands the pictures chosen into the AdapterRegistry made here on to the puzzle.
 * Statistics code 84 is recorded after the slide-in transition.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Intent;
import android.view.View;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.gallery.util.BucketConfig;

class MultiPickClickListener implements View.OnClickListener {
    final ImageProcessActivity activity;

    MultiPickClickListener(ImageProcessActivity activity) {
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
        intent.putExtra("get-multi-content", true);
        // The puzzle (puzzle_type left at its default) takes at most 4 pictures.
        AdapterRegistry.create((GalleryApp) this.activity.getApplication(), this.activity.getLayoutInflater(),
                R.string.pic_count_more_4, 4);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        StatisticsReporter.getInstance().reportTimeEvent(84);
    }
}
