/*
 * Discards the last captured photo. It hides the preview direction view, restores the camera
 * controls and filter bar, and reactivates the preview when screen nails are used. It then deletes
 * the photo file and its media store entry.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.gallery.common.GalleryConfig;

import java.io.File;

class DeleteCaptureListener implements View.OnClickListener
{
    final CameraControlBar host;

    DeleteCaptureListener(CameraControlBar host)
    {
        this.host = host;
    }

    public void onClick(View view)
    {
        host.previewDirectionView.setVisibility(View.GONE);
        host.cameraActivity.restoreControls();
        host.updateFilterBarVisibility();
        if (GalleryConfig.useScreenNail)
        {
            host.cameraActivity.setPreviewActive(true);
        }
        String filePath = AppSystemUtils.getPathFromUri(host.cameraActivity, host.photoUri);
        // With no file path the file step is skipped, and only the media store entry is removed
        // below. Otherwise the finally block removes it, so on either path the entry is deleted
        // once.
        if (null != filePath)
            try
            {
                File file = new File(filePath);
                if (file.isFile() && file.exists())
                    file.delete();
                return;
            }
            catch (Exception imgfile)
            {
                // A failure while deleting the file is swallowed.
                return;
            }
            finally
            {
                // the media store entry is removed whether or not the file could be deleted
                if (null != host.photoUri)
                    host.cameraActivity.getContentResolver().delete(host.photoUri, null, null);
            }
        if (null != host.photoUri)
            host.cameraActivity.getContentResolver().delete(host.photoUri, null, null);
        return;
    }
}
