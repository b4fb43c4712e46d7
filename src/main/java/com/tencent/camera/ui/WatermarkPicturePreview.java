package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.WaterPrintMode;
import com.tencent.qqcamera.R;
import com.valtetor.filter.QImage;
import com.valtetor.filter.WaterPrintFilter;

/**
 * The watermark mode's review (layout watermark_picture_preview, inflated from
 * preview_watermark_pic_viewstub): the photo with the current watermark drawn over it; save hands
 * it to WaterPrintMode, which saves it with the watermark filter.
 */
public class WatermarkPicturePreview extends PicturePreview {

    private WaterPrintMode module;

    public WatermarkPicturePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by CaptureRunnable; a capture for another app labels the save button "Use".
     */
    public void showPreview(Bitmap bitmap, byte[] jpegData, WaterPrintMode module, Location location,
            boolean isCaptureIntent) {
        this.module = module;
        LocationProvider provider = LocationProvider.getInstance();
        // The saver's filter draws the mark on a copy, where and as large as the stored picture has it.
        QImage marked = QImage.Bitmap2QImage(bitmap);
        new WaterPrintFilter(provider.getCurrentIndex(), provider.getOpacity()).newFilter().ApplyFilter(marked);
        ((TextView) saveButton).setText(isCaptureIntent ? R.string.picture_preview_use : R.string.picture_preview_save);
        show(bitmap, jpegData, location);
        imageView.setImageBitmap(marked.ToBitmap());
    }

    /**
     * Turns the buttons with the device (the module's angle, in quarter turns), as the camera
     * controls do; turned, each button is a square of its own width, so that its word stands whole
     * in the bar.
     */
    public void onOrientationChanged(int orientation) {
        if (saveButton.getRotation() == -orientation) {
            return;
        }
        for (View button : new View[] {saveButton, cancelButton}) {
            button.setRotation(-orientation);
            button.measure(0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.width = orientation % 180 == 0 ? 0 : button.getMeasuredWidth();
            params.weight = orientation % 180 == 0 ? 1 : 0;
            button.setMinimumHeight(params.width);
            button.setLayoutParams(params);
        }
    }

    @Override
    protected void save() {
        module.onBitmapCaptured(bitmap, jpegData, location);
    }

    @Override
    protected void resumeModule() {
        module.isCaptureResumePending = false;
        module.stopFocusIndicator(6);
        module.restorePreviewAfterCapture();
    }
}
