/*
 * Carries out CropImage's UI-side reactions to results posted by its background callbacks,
 * dispatching on message.what; any other code is ignored.
 */
package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.os.Message;
import android.widget.Toast;

import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;
import com.tencent.qqcamera.R;

class CropImageHandler extends BaseMessageHandler {

    final CropImage cropImage;

    CropImageHandler(final CropImage cropImage, final GLRoot uiroot) {
        super(uiroot);
        this.cropImage = cropImage;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 3: save finished; message.obj is the result Intent from IntentResultCallback,
            // returned to the caller with RESULT_OK.
            case 3:
                cropImage.hideProgress();
                cropImage.setResult(Activity.RESULT_OK, (Intent) message.obj);
                cropImage.finish();
                break;
            // 4: the crop job produced no Intent, so the user sees a save error and the caller
            // gets RESULT_CANCELED.
            case 4:
                cropImage.hideProgress();
                cropImage.setResult(Activity.RESULT_CANCELED);
                Toast.makeText(cropImage, cropImage.getString(R.string.save_error), Toast.LENGTH_LONG).show();
                cropImage.finish();
                break;
            // 5: cancel without touching the progress indicator.
            case 5:
                cropImage.setResult(Activity.RESULT_CANCELED);
                cropImage.finish();
                break;
            // 1 and 2 carry a region decoder from RegionDecoderCallback or a full bitmap from
            // BitmapCallback; either one ends the loading progress.
            case 1:
                cropImage.hideProgress();
                cropImage.setRegionDecoder((BitmapRegionDecoder) message.obj);
                break;
            case 2:
                cropImage.hideProgress();
                cropImage.showBitmap((Bitmap) message.obj);
                break;
        }
    }

}
