/*
 * Handles the camera action from the toolbar. It first clears any shared selection. While a
 * removal is pending, it defers through handler message 20. Otherwise it returns to the camera
 * when the gallery was opened from it, or launches the camera activity for result 12. A statistics
 * event is reported in every case.
 */
package com.tencent.gallery.app.imp;

import android.content.Intent;

import com.tencent.camera.CameraActivity;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class OpenCameraTask implements Runnable {

    final ToolbarClickListener holder;

    OpenCameraTask(final ToolbarClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // clear selection
        if (AdapterRegistry.getInstance() != null) {
            AdapterRegistry.getInstance().clear();
        }
        if (holder.owner.pendingRemoval != null) {
            // Removing before sending keeps a single delayed message 20 queued, so repeated taps
            // within 200 ms do not stack up.
            PhotoPage.mHandler.removeMessages(20);
            PhotoPage.mHandler.sendEmptyMessageDelayed(20, 200);
        } else {
            String source = holder.owner.getData()
                    .getString(Gallery.EXTRA_SOURCE);
            // The source matches regardless of case; a missing extra falls through to launching a
            // new camera activity.
            if (source != null
                    && source.equalsIgnoreCase(Gallery.SOURCE_CAMERA)) {
                holder.owner.goBack();
                holder.owner.host.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                final Intent intent = new Intent(
                        holder.owner.host.getContext(), CameraActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra marks this launch as coming from the gallery.
                intent.putExtra(Gallery.EXTRA_SOURCE, Gallery.SOURCE_GALLERY);
                holder.owner.host.activity.startActivityForResult(intent, 12);
                holder.owner.host.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        StatisticsReporter.getInstance().reportTimeEvent(134);
    }

}
