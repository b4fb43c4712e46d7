package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.qqcamera.R;

import java.io.File;

/**
 * Shows the picture at the "path" extra to be used or taken again ("pick": picked again).
 * Use returns its Uri with RESULT_OK; the other button returns RESULT_CANCELED.
 */
public class PhotoConfirmPage extends Activity implements View.OnClickListener {
    String photoPath;
    boolean isPickMode;
    ProgressDialog progressDialog;
    Button useButton;
    Button retakeButton;
    ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photo_confirm);
        photoPath = getIntent().getStringExtra("path");
        isPickMode = getIntent().getBooleanExtra("pick", false);
        previewImage = (ImageView) findViewById(R.id.confirm_preview);
        useButton = (Button) findViewById(R.id.confirm_use);
        retakeButton = (Button) findViewById(R.id.confirm_retake);
        useButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading_image), true, false);
        new PhotoLoadTask(this).execute(photoPath);
    }

    @Override
    public void onClick(View view) {
        if (view == useButton && photoPath != null) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(photoPath))));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
