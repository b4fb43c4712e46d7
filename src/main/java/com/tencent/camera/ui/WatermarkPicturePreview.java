package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.WaterPrint.ui.AbstractWatermark;
import com.tencent.camera.WaterPrintMode;
import com.tencent.qqcamera.R;

/**
 * The watermark mode's review (layout watermark_picture_preview, inflated from
 * preview_watermark_pic_viewstub): the photo with the current watermark drawn over it; save hands
 * it to WaterPrintMode, which saves it with the watermark filter.
 */
public class WatermarkPicturePreview extends PicturePreview {

    private WaterPrintMode module;
    private ImageView markView;

    public WatermarkPicturePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        markView = (ImageView) findViewById(R.id.picture_preview_mark);
    }

    /**
     * Called by CaptureRunnable; a capture for another app labels the save button "Use".
     */
    public void showPreview(Bitmap bitmap, byte[] jpegData, WaterPrintMode module, Location location,
            boolean isCaptureIntent) {
        this.module = module;
        LocationProvider provider = LocationProvider.getInstance();
        AbstractWatermark mark = provider.getOrCreatePrint(provider.getCurrentIndex());
        markView.setImageBitmap(mark == null ? null
                : mark.render(getContext(), bitmap.getWidth(), bitmap.getHeight(), true, 0, false).copy(Bitmap.Config.ARGB_8888, false));
        ((TextView) saveButton).setText(isCaptureIntent ? R.string.picture_preview_use : R.string.picture_preview_save);
        show(bitmap, jpegData, location);
    }

    /**
     * Turns the buttons with the device, as the camera controls do.
     */
    public void onOrientationChanged(int orientation) {
        saveButton.setRotation(-orientation);
        cancelButton.setRotation(-orientation);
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
