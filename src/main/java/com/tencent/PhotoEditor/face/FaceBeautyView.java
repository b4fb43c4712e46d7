package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * The face screen's photo: it shows the image, scans it for a face on a worker thread and frames
 * the face found. The buttons in the content view stay disabled until the scan is over.
 */
public class FaceBeautyView extends FrameLayout {
	Bitmap image;
	FaceProcessor faceData;
	private ImageView imageView;
	private View contentView;
	private String invokeFrom;
	private boolean ready = false;
	private final Paint facePaint = new Paint();

	public FaceBeautyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		facePaint.setStyle(Paint.Style.STROKE);
		facePaint.setStrokeWidth(3);
		facePaint.setColor(0xFF33CC33);
		setWillNotDraw(false);
	}

	public void setContentView(View view) {
		contentView = view;
	}

	public void setInvokeFrom(String invokeFrom) {
		this.invokeFrom = invokeFrom;
	}

	public String getInvokeFrom() {
		return invokeFrom;
	}

	/** Shows the photo and starts the face scan once the view has been laid out. */
	public void setImage(Bitmap bitmap) {
		image = bitmap;
		if (imageView == null) {
			imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		imageView.setImageBitmap(bitmap);
		post(new FaceBeautyRefresher(this));
	}

	public boolean isReady() {
		return ready;
	}

	void startScan() {
		ready = false;
		setContentEnabled(false);
		new FaceDetectThread(this).start();
	}

	void onScanFinished() {
		ready = true;
		setContentEnabled(true);
		if (faceData == null || !faceData.isFaceFound()) {
			Toast.makeText(getContext(), R.string.no_face_detect, Toast.LENGTH_SHORT).show();
		}
		invalidate();
	}

	private void setContentEnabled(boolean enabled) {
		if (contentView instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) contentView;
			for (int i = 0; i < group.getChildCount(); i++) {
				group.getChildAt(i).setEnabled(enabled);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Rect rect = ready && image != null && faceData != null ? faceData.getFaceRect() : null;
		if (rect == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		RectF face = new RectF(rect);
		matrix.mapRect(face);
		canvas.drawRect(face, facePaint);
	}
}
