/*
 * Shows a short toast with the album's face-detection failure text; as a Runnable, it can be
 * posted to a handler.
 */
package com.tencent.gallery.app.imp;

import android.widget.Toast;

import com.tencent.qqcamera.R;

class FaceDetectFailToast implements Runnable {

    final AlbumPage activity;

    FaceDetectFailToast(AlbumPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.pageState.getAndroidContext(), this.activity.pageState.getResources().getString(R.string.face_detect_fail_album), Toast.LENGTH_SHORT).show();
    }
}
