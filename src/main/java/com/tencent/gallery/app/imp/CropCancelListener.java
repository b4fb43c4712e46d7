/*
 * Cancellation hook that interrupts the wrapped Job when cancel is signalled; the stored CropImage
 * is kept but onCancel does not use it.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.util.Job;
import com.tencent.gallery.util.JobListener;

class CropCancelListener implements JobListener {
    final CropImage cropImage;
    final Job job;

    CropCancelListener(final CropImage cropImage, final Job job) {
        this.cropImage = cropImage;
        this.job = job;
    }

    @Override
    public void onCancel() {
        job.interrupt();
    }

}
