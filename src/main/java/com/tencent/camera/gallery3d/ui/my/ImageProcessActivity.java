/*
 * Screen offering three tools, each opening the Gallery as an image picker for the current
 * BucketConfig.bucketId, plus an action bar with a button back to the camera. onActivityResult
 * links the picker and PhotoSaver in a loop. A picked image (request 10) opens PhotoSaver (request
 * 30), and leaving PhotoSaver without RESULT_OK reopens the picker. Statistics gathered by
 * StatisticsReporter are saved when the activity is destroyed.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.device.DeviceInfo;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.support.widget.LabelActionItem;
import com.tencent.support.widget.TencentActionBar;
import com.tencent.gallery.util.BucketConfig;

public class ImageProcessActivity extends Activity {
    public static Handler uiHandler = new Handler();
    private TencentActionBar actionBar;

    protected void onActivityResult(int request, int result, Intent data) {
        // The picked URI is passed on with FLAG_GRANT_READ_URI_PERMISSION, so PhotoSaver can read
        // it; a result without a URI is ignored.
        if (request == 10 && result == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                startActivityForResult(new Intent(this, PhotoSaver.class).setDataAndType(uri, data.getType()).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), 30);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        // Any result other than RESULT_OK from PhotoSaver, including a cancel, returns the user to
        // the picker with the same extras the tool buttons use.
        if (request == 30 && result != Activity.RESULT_OK) {
            Intent intent = new Intent(this, Gallery.class);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra("bucketId", BucketConfig.bucketId);
            intent.putExtra("get-content", true);
            intent.putExtra("always_portrait", true);
            startActivityForResult(intent, 10);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // overridePendingTransition after finish sets the animation used as this activity closes.
        overridePendingTransition(R.anim.stay, R.anim.right_hide);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_process);
        this.actionBar = (TencentActionBar) findViewById(R.id.myfootbar);
        new Thread(new NoOpRunnable(this)).start();
        LabelActionItem label = new LabelActionItem("");
        // The empty weighted label is added first, so the camera button follows it in the bar.
        label.setWeight(3);
        this.actionBar.add(label);
        this.actionBar.add(new ReturnToCameraListener(this, R.drawable.actionbar_btn_takephoto, true, 2));
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.foot_bar_bg);
        BitmapDrawable d = new BitmapDrawable(bm);
        // The footer bitmap repeats horizontally and extends its edge pixels vertically (CLAMP).
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        d.setDither(true);
        this.actionBar.setBackgroundDrawable(d);
        ((ImageButton) findViewById(R.id.puzzle)).setOnClickListener(new MultiPickClickListener(this));
        ((ImageButton) findViewById(R.id.image_editor)).setOnClickListener(new ImageEditorClickListener(this));
        ImageButton faceBeauty = (ImageButton) findViewById(R.id.facebeauty);
        // Face beauty is hidden when DeviceInfo.enabled is false; its click listener is still
        // attached.
        if (!DeviceInfo.enabled) {
            faceBeauty.setVisibility(View.GONE);
        }
        faceBeauty.setOnClickListener(new FaceBeautyClickListener(this));
    }

    protected void onDestroy() {
        super.onDestroy();
        StatisticsReporter.getInstance().saveRecords(this);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
