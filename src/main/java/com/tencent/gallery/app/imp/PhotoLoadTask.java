/*
 * Decodes page.photoPath on a background thread with ImageUtil.decodeFileCorrected, bounded by the
 * screen size. On the UI thread it then dismisses the progress dialog, sets the button labels
 * (repick instead of retake in pick mode) and shows the bitmap.
 */
package com.tencent.gallery.app.imp;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.common.DeviceInfo;
import com.tencent.common.ImageUtil;
import com.tencent.qqcamera.R;

class PhotoLoadTask extends AsyncTask<String, Void, Bitmap> {
    final PhotoConfirmPage page;
    PhotoLoadTask( PhotoConfirmPage page ){this.page=page;}
    @Override
    protected Bitmap doInBackground( String... params ) {
        return ImageUtil.decodeFileCorrected( page.photoPath, DeviceInfo.getInstance().getScreenWidth(), DeviceInfo.getInstance().getScreenHeight()) ;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute( Bitmap result) {
        super.onPostExecute( result);

        // Each page view is null-checked before use, and a null result clears the preview image.
        if( page.progressDialog != null) page.progressDialog.dismiss();
        if( page.useButton != null) page.useButton.setText( page.getString( R.string.actionbar_use));
        if( page.retakeButton != null) {
            if( page.isPickMode) page.retakeButton.setText( page.getString( R.string.actionbar_repick));
            else page.retakeButton.setText( page.getString( R.string.actionbar_retake));
        }
        if( page.previewImage != null) page.previewImage.setImageBitmap( result);
    }
}
