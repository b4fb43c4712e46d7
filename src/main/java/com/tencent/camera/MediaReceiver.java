package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the review thumbnail when the storage is mounted or a media scan ends, and clears it
 * when the storage goes away.
 */
class MediaReceiver extends BroadcastReceiver {
    final QQCamera camera;

    MediaReceiver(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (camera.thumbnailController == null) {
            return;
        }
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
            QQCamera.callRefreshThumbnail(camera, false, false);
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_EJECT.equals(action)) {
            camera.thumbnailController.setImage(null, null, false);
        }
    }
}
