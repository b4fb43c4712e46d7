/*
 * Dialog that shows an image in a RotateImageView2 with rotate and confirm buttons. imageUri must
 * be assigned before the dialog is first shown, since onCreate reads it only once. File URIs get
 * their EXIF orientation applied through rotateTo and a bitmap decoded by BitmapUtil, while other
 * schemes are handed straight to the view. The rotate and confirm buttons get listeners holding
 * this dialog. Back dismisses it and sets the listener's index to 0.
 */
package com.tencent.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.tencent.device.BitmapUtil;
import com.tencent.qqcamera.R;

public class RotateImageDialog extends Dialog {
    /**
     * Rotation read from EXIF, in degrees: 0, 90, 180 or 270.
     */
    int orientation = 0;

    ProgressCallback listener;

    public Uri imageUri;

    public RotateImageDialog(Context context, ProgressCallback listener) {
        super(context, R.style.MyRotateDialog);
        this.listener = listener;
    }

    /**
     * Maps the EXIF orientation string to degrees; flipped, transposed or undefined values fall
     * through to 0. A null or non-numeric string makes Integer.valueOf throw
     * NumberFormatException, which the catch in onCreate absorbs.
     */
    int getRotationDegrees(String exifOri) {
        int ori = 0;

        switch (Integer.valueOf(exifOri)) {
        case ExifInterface.ORIENTATION_NORMAL:
            ori = 0;
            break;
        case ExifInterface.ORIENTATION_ROTATE_90:
            ori = 90;
            break;
        case ExifInterface.ORIENTATION_ROTATE_180:
            ori = 180;
            break;
        case ExifInterface.ORIENTATION_ROTATE_270:
            ori = 270;
            break;
        }

        return ori;
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed first, and then the listener, when present, gets index 0.
        dismiss();
        if (listener != null)
            listener.setIndex(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotate_image_activity);

        final RotateImageView2 photoView = (RotateImageView2) findViewById(R.id.photo_view);

        if (imageUri != null) {
            // Any scheme whose lowercase form does not contain "file" skips EXIF handling, and the
            // view loads the URI itself.
            if (!imageUri.getScheme().toLowerCase().contains("file")) {
                Log.e("RotateImageDialog", "setImageUri: " + imageUri);
                photoView.setImageURI(imageUri);
            } else {
                try {
                    ExifInterface exif = new ExifInterface(imageUri.getPath());
                    String val = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL));
                    orientation = getRotationDegrees(val);
                    // The rotation starts before the bitmap is set, and RotateImageView2 fits the
                    // drawable to this target angle when it draws.
                    photoView.rotateTo(orientation);

                    BitmapUtil tmp = new BitmapUtil(getContext());
                    Bitmap setImageBitmap = tmp.loadScaledBitmap(imageUri, 340, 340);
                    // If decoding returns null, the view loads the URI itself, with the rotation
                    // still applied.
                    if (setImageBitmap == null) {
                        Log.e("RotateImageDialog", "setImageBitmap == null");
                        photoView.setImageURI(imageUri);
                    } else {
                        photoView.setImageBitmap(setImageBitmap);
                    }
                } catch (Exception e) {
                    // An exception from reading EXIF or decoding is only printed, so the view may
                    // be left without an image.
                    e.printStackTrace();
                }
            }
        }

        Button button90 = (Button) findViewById(R.id.flip_90);
        // RotateClickListener is given both this dialog and the photo view.
        button90.setOnClickListener(new RotateClickListener(this, photoView));

        Button retryButton = (Button) findViewById(R.id.dialog_button_ok);
        retryButton.setOnClickListener(new ConfirmClickListener(this));

    }

}
