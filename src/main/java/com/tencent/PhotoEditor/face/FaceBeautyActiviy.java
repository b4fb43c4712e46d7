/*
 * Hosts the face-beauty screen. It decodes the photo named by the URI extra, shows it in
 * FaceBeautyView, and ends with a result when the screen started with request code 1 returns. The
 * invoke_from extra controls two things: the exit animation, and whether the source image is
 * deleted on the way out. The face processor is released both when that result arrives and in
 * onDestroy.
 */
package com.tencent.PhotoEditor.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;

import com.tencent.device.BitmapUtil;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class FaceBeautyActiviy extends Activity {
	boolean slideDownTransition = false;
	Uri sourceUri;
	Uri saveUri;
	FaceBeautyView beautyView;
	boolean saveOriginal;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1 are handled; others are ignored.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				FaceProcessor.getInstance(this).release();
				setResult(RESULT_OK, data);
				finish();
				String invokeFrom = getIntent().getStringExtra("invoke_from");
				// invokeFrom must be a substring of "5". On success the source is kept when
				// saveOriginal is true, the default when the extra is absent.
				if (invokeFrom != null && "5".contains(invokeFrom) && !saveOriginal)
					BitmapUtil.deleteImage(getContentResolver(), sourceUri);
			} else {
				FaceProcessor.getInstance(this).release();
				setResult(RESULT_CANCELED);
				finish();
				String invokeFrom = getIntent().getStringExtra("invoke_from");
				// On cancel the source is deleted whenever invokeFrom matches, whatever
				// saveOriginal is.
				if (invokeFrom != null && "5".contains(invokeFrom))
					BitmapUtil.deleteImage(getContentResolver(), sourceUri);
				if (slideDownTransition)
					overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
				else
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Until the view reports ready, back presses are swallowed.
		if (beautyView.isReady()) {
			super.onBackPressed();
			if (slideDownTransition)
				overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			else
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			String invokeFrom = getIntent().getStringExtra("invoke_from");
			if (invokeFrom != null && "5".contains(invokeFrom))
				BitmapUtil.deleteImage(getContentResolver(), sourceUri);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_beauty);
		saveUri = (Uri) getIntent().getParcelableExtra("SaveURI");
		saveOriginal = getIntent().getBooleanExtra("saveOriginalPhoto", true);
		beautyView = (FaceBeautyView) findViewById(R.id.face_beauty_root);
		beautyView.setContentView(findViewById(R.id.btn_container));
		String mode = getIntent().getStringExtra("invoke_from"); 
		beautyView.setInvokeFrom(mode);
		// Callers matching "5" or "6" exit by sliding down; everyone else exits by sliding
		// sideways.
		if(mode != null && ("6".contains(mode) || "5".contains(mode)))
			slideDownTransition = true;
		sourceUri = (Uri) getIntent().getParcelableExtra("URI");
		
		Bitmap bmp=null;
		if(sourceUri!=null) {
			Display display = getWindowManager().getDefaultDisplay();
			// The display width is passed as both size arguments.
			bmp = new BitmapUtil(this).loadScaledBitmap(sourceUri,
					display.getWidth(), display.getWidth());
		}
		// finish does not return here, so the click listeners below are still attached even when
		// decoding fails.
		if (bmp == null) {
			setResult(RESULT_CANCELED);
			finish();
		}else
			{
			beautyView.setImage(bmp);
			}
		findViewById(R.id.btn_cancel).setOnClickListener(new FaceBeautyDoneClickListener(this));
		findViewById(R.id.btn_next).setOnClickListener(new FaceBeautyOpenClickListener(this));
		findViewById(R.id.btn_rotate).setOnClickListener(new FaceBeautyApplyClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FaceProcessor.getInstance(this).release();
		StatisticsReporter.getInstance().saveRecords(this);
	}
}
