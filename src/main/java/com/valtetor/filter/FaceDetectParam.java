/*
 * Holds the face uniforms a beauty shader receives: alpha, a fixed colour threshold, the average
 * skin colour and a normalised face rectangle. initial runs the platform face detector for one
 * face on an RGB_565 bitmap, scaled down when needed. It then samples skin colour below the eyes
 * from the full-size source and rotates the rectangle. updateParams adds the current values to a
 * filter as params, so initial must run before it for detected values to be sent.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.valtetor.filter.Param.FloatParam;
import com.valtetor.filter.Param.FloatsParam;

public class FaceDetectParam {
	/**
	 * Never changed in this class; sent as thresholdColor.
	 */
	float thresholdColor = 0.6f;
	/**
	 * Left, top, right, bottom as fractions of the source width and height; all zero when no face
	 * was found.
	 */
	float faceRect[] = { 0, 0, 0, 0 };
	/**
	 * Red, green and blue, each from 0 to 1.
	 */
	float midColors[] = { 0, 0, 0 };
	float alpha = FaceDetectFilter.LARGE_ALPHA;

	public FaceDetectParam() {
	}

	public void setFaceParams(float[] faceRect, float[] midColors) {
		// Stores the caller's arrays by reference; reset and initial later replace them with new
		// arrays.
		this.faceRect = faceRect;
		this.midColors = midColors;
	}

	public void reset() {
		faceRect = new float[] { 0, 0, 0, 0 };
		midColors = new float[] { 0, 0, 0 };
	}

	public void updateParams(BaseFilter baseFilter) {
		// Each call adds four new params built from the current values.
		FloatParam alphaParam = new FloatParam("alpha", alpha);
		baseFilter.addParam(alphaParam);
		FloatParam thresholdParam = new FloatParam("thresholdColor", thresholdColor);
		baseFilter.addParam(thresholdParam);
		FloatsParam midColorParam = new FloatsParam("midColor", midColors);
		baseFilter.addParam(midColorParam);
		FloatsParam faceRectParam = new FloatsParam("faceRect", faceRect);
		baseFilter.addParam(faceRectParam);

	}

	public void initial(Bitmap srcBitmap,int rotation) {
		long oldTime = System.currentTimeMillis();
		// Cleared first, so any early return or failed detection leaves zeros rather than the last
		// face.
		faceRect = new float[] { 0, 0, 0, 0 };
		midColors = new float[] { 0, 0, 0 };
		final int bitmapWidth = srcBitmap.getWidth();
		final int bitmapHeight = srcBitmap.getHeight();
		int sampling;
		Bitmap mFaceBitmap;
		// The platform face detector works on RGB_565 bitmaps, so such a source is used as is.
		if (srcBitmap.getConfig() == Bitmap.Config.RGB_565) {
			mFaceBitmap = srcBitmap;
			sampling = 1;
		} else {
			int longLength = bitmapWidth > bitmapHeight ? bitmapWidth
					: bitmapHeight;
			// Integer division: a 3264x2448 source gives sampling 6 and a 544x408 copy; a long
			// side under 1024 gives 0 or 1, clamped to 1 so nothing is scaled up.
			sampling = longLength / 512;
			if (sampling < 1)
				sampling = 1;

			try {
				mFaceBitmap = Bitmap.createBitmap(bitmapWidth / sampling,
						bitmapHeight / sampling, Bitmap.Config.RGB_565);
				Canvas resizeCanvas = new Canvas(mFaceBitmap);
				resizeCanvas.drawBitmap(
						srcBitmap,
						new Rect(0, 0, bitmapWidth, bitmapHeight),
						new Rect(0, 0, bitmapWidth / sampling, bitmapHeight
								/ sampling), null);
			} catch (OutOfMemoryError e) {
				// Out of memory skips detection and leaves the zeroed values.
				return;
			}
		}
		FaceDetector detector = new FaceDetector(mFaceBitmap.getWidth(),
				mFaceBitmap.getHeight(), 1);
		int count = 0;
		FaceDetector.Face[] mFaces = new FaceDetector.Face[1];
		count = detector.findFaces(mFaceBitmap, mFaces);
		// Only the scaled copy is recycled; the caller's bitmap is still read for colour sampling
		// below.
		if (srcBitmap != mFaceBitmap)
			mFaceBitmap.recycle();
		if (count > 0) {
			PointF assumePoint = new PointF();
			float distance = 0;
			mFaces[0].getMidPoint(assumePoint);
			distance = mFaces[0].eyesDistance();
			// sample an 8x8 patch below each eye to estimate the skin color
			Point patchOrigin = new Point();
			// Detector coordinates are multiplied by sampling to get source pixels. The patch
			// centre is half the eye distance left of the mid point and a quarter below it, and
			// subtracting 4 centres the 8x8 patch, clamped at 0.
			patchOrigin.x = (int) (sampling * (assumePoint.x - distance / 2));
			patchOrigin.y = (int) (sampling * (assumePoint.y + distance / 4));
			patchOrigin.x = patchOrigin.x - 4 >= 0 ? patchOrigin.x - 4 : 0;
			patchOrigin.y = patchOrigin.y - 4 >= 0 ? patchOrigin.y - 4 : 0;
			int totalColor[] = { 0, 0, 0 };
			// Stops at the right and bottom edges, so a patch near them sums fewer than 64 pixels.
			for (int x = 0; x < 8 && patchOrigin.x + x < srcBitmap.getWidth(); x++)
				for (int y = 0; y < 8 && patchOrigin.y + y < srcBitmap.getHeight(); y++) {
					int color = srcBitmap.getPixel(patchOrigin.x + x, patchOrigin.y + y);
					totalColor[0] += Color.red(color);
					totalColor[1] += Color.green(color);
					totalColor[2] += Color.blue(color);
				}

			patchOrigin.x = (int) (sampling * (assumePoint.x + distance / 2));
			patchOrigin.y = (int) (sampling * (assumePoint.y + distance / 4));
			patchOrigin.x = patchOrigin.x - 4 >= 0 ? patchOrigin.x - 4 : 0;
			patchOrigin.y = patchOrigin.y - 4 >= 0 ? patchOrigin.y - 4 : 0;
			for (int x = 0; x < 8 && patchOrigin.x + x < srcBitmap.getWidth(); x++) {
				for (int y = 0; y < 8 && patchOrigin.y + y < srcBitmap.getHeight(); y++) {
					int color = srcBitmap.getPixel(patchOrigin.x + x, patchOrigin.y + y);
					totalColor[0] += Color.red(color);
					totalColor[1] += Color.green(color);
					totalColor[2] += Color.blue(color);
				}
			}

			// Divides by the full 128 pixels of two patches, so clipped patches give a darker
			// average; two patches of red 200 sum 25600, giving 200 and then 0.784.
			totalColor[0] /= 128;
			totalColor[1] /= 128;
			totalColor[2] /= 128;

			midColors[0] = (float) (totalColor[0] / 255d);
			midColors[1] = (float) (totalColor[1] / 255D);
			midColors[2] = (float) (totalColor[2] / 255D);

			// The rectangle spans 1.2 eye distances each side of the mid point, and from 1.4 above
			// it to 2.2 below. With sampling 6, mid x 272, distance 50 and width 3264, left is
			// 1272/3264 = 0.390 and right is 0.390 + 720/3264 = 0.610.
			faceRect[0] = (float) (sampling
					* (assumePoint.x - (distance * 1.20d)) / (float) bitmapWidth);
			faceRect[2] = (float) (faceRect[0] + (distance * 2.4d * sampling / (float) bitmapWidth));
			faceRect[1] = (float) (sampling
					* (assumePoint.y - (distance * 1.4d)) / (float) bitmapHeight);
			faceRect[3] = (float) (faceRect[1] + (distance * 3.6d * sampling / (float) bitmapHeight));
			
			// Rotation is in degrees; mapPoints treats faceRect as two points, (left, top) and
			// (right, bottom), and turns both by -rotation about the centre of the normalised
			// image.
			if (rotation != 0) {
				Matrix m = new Matrix();
				m.preRotate(-rotation, 0.5f, 0.5f);
				m.mapPoints(faceRect);
			}
			
		}
	}

}
