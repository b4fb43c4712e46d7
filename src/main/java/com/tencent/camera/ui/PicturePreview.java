package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.camera.CameraModule3;
import com.tencent.qqcamera.R;

/**
 * Review of a photo just taken (layout picture_preview, inflated from the camera screen's
 * preview_pic_viewstub): save hands the picture to the module's saver, retake drops it; both go
 * back to the live preview.
 */
public class PicturePreview extends FrameLayout implements View.OnClickListener {

    protected Bitmap bitmap;
    protected byte[] jpegData;
    protected Location location;
    private CameraModule3 module;
    protected ImageView imageView;
    protected View saveButton;
    protected View cancelButton;

    public PicturePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.picture_preview_image);
        saveButton = findViewById(R.id.picture_preview_save);
        cancelButton = findViewById(R.id.picture_preview_cancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Called by PhotoResultTask once the module has the picture.
     */
    public void handlePicture(Bitmap bitmap, byte[] jpegData, CameraModule3 module, Location location) {
        this.module = module;
        show(bitmap, jpegData, location);
    }

    protected void show(Bitmap bitmap, byte[] jpegData, Location location) {
        this.bitmap = bitmap;
        this.jpegData = jpegData;
        this.location = location;
        imageView.setImageBitmap(bitmap);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            save();
        }
        close();
    }

    public void onBackPressed() {
        close();
    }

    protected void save() {
        module.onBitmapCaptured(bitmap, jpegData, location);
    }

    /**
     * Hides the review and lets the module take pictures again.
     */
    protected void close() {
        setVisibility(View.GONE);
        imageView.setImageBitmap(null);
        bitmap = null;
        jpegData = null;
        resumeModule();
    }

    protected void resumeModule() {
        module.isCaptureResumePending = false;
        module.stopFocusIndicator(6);
        module.restorePreviewAfterCapture();
    }
}
