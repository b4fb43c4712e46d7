/*
 * Retouches a face bitmap in place by driving the native Algorithm layer. The static loadAssets
 * runs once per process and hands the native side the skin mask, the flash lookup table and five
 * masks bound to slots 0 to 4. beautify takes the first face and eye boxes from a detector
 * (estimating the eye box if none was found), slims the face and enlarges the eyes, then lights
 * the eye pouches and removes moles, and finally applies skin color, flash and smoothing. The
 * pouch and nasolabial masks are kept as JPEG bytes in instance fields and reused until reset()
 * clears pouchComputed.
 */
package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.valtetor.filter.FilterManager;
import com.garbelix.face.Algorithm;
import com.garbelix.face.MRect;
import com.nortavel.Rect2;
import com.tencent.camera.PhoneProperty;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.facedetect.FaceDetectorBase;
import com.tencent.facedetect.SingleFaceDetector;
import com.tencent.qqcamera.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceBeautifier
{
	public static void loadAssets(Context context)
	{
		// masksLoaded is set before the loads run, so if any load throws, later calls still skip
		// loading.
		if(masksLoaded == false)
		{
			masksLoaded = true;
			// the last argument is the native mask slot
			loadBitmapMask(context, R.raw.face_mask, 0);
			loadBitmapMask(context, R.raw.eye_mask, 1);
			loadBitmapMask(context, R.raw.mouse_mask, 2);
			// This raw mask file has no header, so its width and height are passed in explicitly.
			loadRawMask(context, R.raw.distort_curve_n, 3, 127, 199);
			loadBmpMask(context, R.raw.enlarge_eye_tmpl_n, 4);
			loadSkinMask(context, R.raw.skin);
			loadFlashTable(context);
		}
	}
	
	/**
	 * The detector is started before it is returned, so the caller can run detection and read its
	 * rectangles straight away.
	 */
	public static FaceDetectorBase createFaceDetector(Context context)
	{
        FaceDetectorBase ms = new SingleFaceDetector();
        ms.start(context);
        return ms;
	}
	
	public void beautify(Bitmap data, FaceDetectorBase detector, FaceBeautyParams params)
	{
		// The first beautify call pays the asset loading cost, using the shared FilterManager
		// context rather than one passed in.
		loadAssets(FilterManager.main_Context);
		Rect face = null, eye = null;
		// With no face, face and eye stay null and go straight to applySkinAndFlash; with a face
		// but no eye, the eye box is estimated below.
		if(detector.getFaceRects().size() > 0)
		{
			face = (Rect) detector.getFaceRects().get(0);
			// Estimated eye box for a face at (100,100)-(300,300): left = 100+0.3*200/2 = 130, top
			// = 100+0.27*200 = 154, right = 130+140 = 270, bottom = 154+36 = 190.
			if(detector.getEyeRects().size() == 0)
			{
				eye = new Rect();
				eye.left = (int)(face.left+0.30000000000000004*face.width()/2f);
				eye.top = (int)(face.top+0.27*face.height());
				eye.right = eye.left+(int)(face.width()*0.7);
				eye.bottom = eye.top + (int)(face.height()*0.18);
			}
			else
			{
				eye = (Rect) detector.getEyeRects().get(0);
			}
			// 瘦脸&大眼
			slimFaceAndEnlargeEye(data, face, eye, params);
			
			
			if(!PhoneProperty.instance().isCloseFaceBeautyLightPouchAndRemoveMoles())
			{
				try {
					// The pouch masks are built only once per instance; later calls reuse the
					// cached bytes until reset() is called. Each of the two builds has its own
					// try, so a failure in one still lets the other run and still sets
					// pouchComputed. The failed mask's bytes then stay null, and its stage below
					// is skipped.
					if(!pouchComputed)
					{
						try{
							computePouchMaskPoints(pouchPoints, data, eye);
							buildPouchMasks(pouchPoints);
						}catch(Exception ex){}
						catch(OutOfMemoryError ex)
						{
							ex.printStackTrace();
						}		
						try{
							Bitmap pouch = createNasolabialMask(eye, face, data);
							pouchMaskBytes = toJpegBytes(pouch);
							pouch.recycle();
						}catch(Exception ex){}
						catch(OutOfMemoryError ex)
						{
							ex.printStackTrace();
						}							
						pouchComputed = true;
					}
					// Both eye masks must exist, since applyPouchLight decodes both of them and
					// recycles both.
					if(pouchPoints != null && leftEyePouchBytes != null && rightEyePouchBytes != null)
					{
						applyPouchLight(data, pouchPoints, eye,  params.lightPouchAmount*0.6);
					}
					if(pouchMaskBytes != null)
					{
						// pouchRect was clipped to the image bounds by createNasolabialMask when
						// this mask was built.
						Bitmap pouch = decodeBytes(pouchMaskBytes);
						removeMoles(data, pouch, pouchRect, params.removeMolesAmount);		
						pouch.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				catch(OutOfMemoryError ex)
				{
					ex.printStackTrace();
				}
			}
		}
		// This runs even when no face was found; toMRect then passes null boxes to the native
		// call.
		applySkinAndFlash(data, face, eye, params);
		Algorithm.nativePrintTime();	
	}
	
	static MRect toMRect(Rect rt)
	{
		// Converts from edge form (left, top, right, bottom) to x, y, width, height:
		// (130,154)-(270,190) becomes (130,154,140,36).
		return rt == null ? null : new MRect(new Rect2(rt.left,rt.top,rt.width(), rt.height()));
	}
	
	private static void slimFaceAndEnlargeEye(Bitmap data, Rect face,
			Rect eye, FaceBeautyParams params) {
		MRect _face = toMRect(face);
		MRect _eye = toMRect(eye);
		// The user amounts are scaled down before the native call: the default slim amount of 0.2
		// becomes 0.14, and the default enlarge amount of 0.2 becomes 0.08.
		Algorithm.nativeSlimFaceAndEnlargeEye(data, params.slimFaceAmount*0.7, params.enlargeEyeAmount*0.4, _face, _eye);
	}

	private static void applySkinAndFlash(Bitmap data, Rect face, Rect eye,
			FaceBeautyParams params) 
	{
		MRect _face = toMRect(face);
		MRect _eye = toMRect(eye);
		// Flash is passed as 0.5 - flashAmount, so the default of 0.5 gives 0. Smoothing is
		// halved.
		Algorithm.nativeSkinColorAndFlashAndSmoothSkin(data, -params.flashAmount+0.5, params.skinColorAmount,
				params.skinSmoothAmount*0.5, params.flashMode, _face, _eye);
	}

	private static void computePouchMaskPoints(int[] pouch, Bitmap data, Rect eye) {
		MRect _eye = toMRect(eye);
		// The native call fills pouch with the 36-int layout that buildPouchMasks reads.
		Algorithm.nativeGetPouchMaskPointsAndRect(pouch, data, _eye);
	}

	
	/**
	 * Reads the layout written by the native pouch call: ints 0 to 3 give the left eye box (x, y,
	 * w, h), ints 4 to 7 give the right eye box, then come 7 left (x,y) points and 7 right points,
	 * 36 ints in all.
	 */
	private void buildPouchMasks(int[] pouch) {
		Rect leftEye = new Rect(),
			 rightEye = new Rect();
		
		leftEye.left = pouch[0];
		leftEye.top = pouch[1];
		leftEye.right = pouch[0]+pouch[2];
		leftEye.bottom = pouch[1]+pouch[3];
		
		
		rightEye.left = pouch[4];
		rightEye.top = pouch[5];
		rightEye.right = pouch[4]+pouch[6];
		rightEye.bottom = pouch[5]+pouch[7];
		
		Point[] leftPouch = new Point[7],
				rightPouch = new Point[7];
		
		// Points start after the two boxes at index 8; the right loop continues from index 22.
		int index=8;
		for(int i=0; i<7; i++)
		{
			leftPouch[i] = new Point(pouch[index], pouch[index+1]);
			index += 2;
			
		}
		
		for(int i=0; i<7; i++)
		{
			rightPouch[i] = new Point(pouch[index], pouch[index+1]);
			index += 2;
		}
		
		// The masks are kept as JPEG bytes and decoded again to mutable ARGB_8888 copies in
		// applyPouchLight. The eye rects stored here are read by that method, so it must run after
		// this one.
		leftEyePouchBytes = toJpegBytes(createPouchMask(leftEye, leftPouch));
		rightEyePouchBytes = toJpegBytes(createPouchMask(rightEye, rightPouch));
		leftEyeRect = toMRect(leftEye);
		rightEyeRect = toMRect(rightEye);
	}
	
	private void applyPouchLight(Bitmap data, int[] pouch, Rect eye, double amount)
	{
		MRect _eye = toMRect(eye);
		Bitmap left = decodeBytes(leftEyePouchBytes),
			   right = decodeBytes(rightEyePouchBytes);
		Algorithm.nativeLightPouch(data, left, right, leftEyeRect, rightEyeRect, _eye, amount);
		left.recycle();
		right.recycle();
	}
	/**
	 * Builds a mask the size of r: a black rectangle, then the closed 7-point polygon filled white
	 * on top of it.
	 */
	private static Bitmap createPouchMask(Rect r, Point[] pouch)
	{
		Bitmap tmp = Bitmap.createBitmap(r.width(), r.height(), Config.ARGB_8888);
		tmp = tmp.copy(Config.ARGB_8888, true);
		Canvas canvas = new Canvas(tmp);
		Paint paint = new Paint();
		paint.setColor(Color.argb(0xff,0, 0, 0));
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawRect(r, paint);
		paint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		Path path = new Path();
		path.moveTo(pouch[0].x, pouch[0].y);
		for(int i=1; i<7; i++)
		{
			path.lineTo(pouch[i].x, pouch[i].y);
		}
		path.close();
		canvas.drawPath(path, paint);
		return tmp;
	}
	private static void removeMoles(Bitmap data, Bitmap mask, Rect rect, double amount)
	{
		Algorithm.nativeRemoveMoles(data, mask, toMRect(rect), amount);
	}
	
	private Bitmap createNasolabialMask(Rect eye, Rect face, Bitmap data)
	{
		// Two eye points are placed inside the eye box. For the box (130,154)-(270,190): lex =
		// 130+140/4.7 = 159, ley = 154+36/2.4 = 169, and the right x = 130+140/1.3 = 237. The nose
		// sits at 80% of the face height, so a face at (100,100)-(300,300) puts it at (200,260).
		int lex = (int)(eye.left+eye.width()/4.7);
		int ley = (int)(eye.top+eye.height()/2.4);
		Point leftEye = new Point(lex, ley),
			  rightEye = new Point((int)(eye.left+eye.width()/1.3), ley);
		int x = face.left+face.width()/2;
		int y = (int)(face.top+face.height()*0.8);
		Point nose = new Point(x, y);
		
		// Both eye points share ley, so alpha is always 0 here. Every cos term below is then 1 and
		// every sin term is 0, which makes the offsets plain horizontal or vertical shifts.
		double alpha = Math.atan2(1.0*rightEye.y-leftEye.y, 1.0*rightEye.x-leftEye.x);
		
		Point eye2nose = new Point((leftEye.x+rightEye.x)/2,  (leftEye.y+rightEye.y)/2);
		
		// d is 2.38 times the eye spacing, and d1 is 3 times the distance from the eye midpoint to
		// the nose. In the example, d = 2.38*78 = 185, and d1 = 3*sqrt(2²+91²) = 273, so d2 = 95
		// and outer = (198,74).
		int d = (int)(2.38*Math.sqrt(1.0*(rightEye.x-leftEye.x)*(rightEye.x-leftEye.x)+(rightEye.y-leftEye.y)*(rightEye.y-leftEye.y)));
		int d1 = (int)(3*Math.sqrt(1.0*(eye2nose.x-nose.x)*(eye2nose.x-nose.x)+(eye2nose.y-nose.y)*(eye2nose.y-nose.y)));
		
		int d2 = (int)(0.35*d1);
		int x0 = (int)(eye2nose.x+d2*Math.sin(alpha));
		int y0 = (int)(eye2nose.y-d2*Math.cos(alpha));
		Point outer = new Point(x0, y0);
		int d3 = (int)(0.3*d1*0.6);
		x = (int)(nose.x-d3*Math.sin(alpha));
		y = (int)(nose.y+d3*Math.cos(alpha));
		
		Point inner = new Point(x, y);
		
		Path path = new Path();
		
		// The 9-point outline runs down one side from outer past the nose to inner, then back up
		// the other side. The last point repeats the first.
		Point[] pouch = new Point[9];
		x = (int)(outer.x-Math.cos(alpha)*d*0.3);
		y = (int)(outer.y-Math.sin(alpha)*d*0.37);
		pouch[0] = new Point(x, y);
		path.moveTo(pouch[0].x, pouch[0].y);
		
		x = (int)(eye2nose.x-Math.cos(alpha)*d*0.5);
		y = (int)(eye2nose.y-Math.sin(alpha)*d*0.5);
		pouch[1] = new Point(x, y);
		
		x = (int)(nose.x-Math.cos(alpha)*d*0.4);
		y = (int)(nose.y-Math.sin(alpha)*d*0.4);
		pouch[2] = new Point(x, y);
		
		x = (int)(inner.x-Math.cos(alpha)*d*0.16);
		y = (int)(inner.y-Math.sin(alpha)*d*0.16);
		pouch[3] = new Point(x, y);
		
		x = (int)(inner.x+Math.cos(alpha)*d*0.16);
		y = (int)(inner.y+Math.sin(alpha)*d*0.16);
		pouch[4] = new Point(x, y);
		
		x = (int)(nose.x+Math.cos(alpha)*d*0.4);
		y = (int)(nose.y+Math.sin(alpha)*d*0.4);
		pouch[5] = new Point(x, y);
		
		x = (int)(eye2nose.x+Math.cos(alpha)*d*0.5);
		y = (int)(eye2nose.y+Math.sin(alpha)*d*0.5);
		pouch[6] = new Point(x, y);
		
		x = (int)(outer.x+Math.cos(alpha)*d*0.3);
		y = (int)(outer.y+Math.sin(alpha)*d*0.37);
		pouch[7] = new Point(x, y);
		
		x = (int)(outer.x-Math.cos(alpha)*d*0.3);
		y = (int)(outer.y-Math.sin(alpha)*d*0.37);
		pouch[8] = new Point(x, y);
		
		for(int i=1; i<9; i++)
			path.lineTo(pouch[i].x, pouch[i].y);
		
		path.close();
		
		// r and r0 are 0.5 and 0.9 times the eye spacing. Each is used to build a diamond (eyes,
		// nose) and a nose-base rectangle that are painted black over the white outline.
		int r = (int)(0.5*Math.sqrt(1.0*(rightEye.x-leftEye.x)*(rightEye.x-leftEye.x)+(rightEye.y-leftEye.y)*(rightEye.y-leftEye.y)));
		
		int r_ = (int)(0.6*r);
		Path lPath = new Path();
		lPath.moveTo((float)(leftEye.x-r*Math.cos(alpha)*0.5), (float)(leftEye.y-r*Math.sin(alpha)*0.5));
		lPath.lineTo((float)(leftEye.x-r_*Math.sin(alpha)*0.5), (float)(leftEye.y+r_*Math.cos(alpha)*0.5));
		lPath.lineTo((float)(leftEye.x+r*Math.cos(alpha)*0.5), (float)(leftEye.y+r*Math.sin(alpha)*0.5));
		lPath.lineTo((float)(leftEye.x+r_*Math.sin(alpha)*0.5), (float)(leftEye.y-r_*Math.cos(alpha)*0.5));
		lPath.lineTo((float)(leftEye.x-r*Math.cos(alpha)*0.5), (float)(leftEye.y-r*Math.sin(alpha)*0.5));
		lPath.close();
		
		Path rPath = new Path();
		rPath.moveTo((float)(rightEye.x-r*Math.cos(alpha)*0.5), (float)(rightEye.y-r*Math.sin(alpha)*0.5));
		rPath.lineTo((float)(rightEye.x-r_*Math.sin(alpha)*0.5), (float)(rightEye.y+r_*Math.cos(alpha)*0.5));
		rPath.lineTo((float)(rightEye.x+r*Math.cos(alpha)*0.5), (float)(rightEye.y+r*Math.sin(alpha)*0.5));
		rPath.lineTo((float)(rightEye.x+r_*Math.sin(alpha)*0.5), (float)(rightEye.y-r_*Math.cos(alpha)*0.5));
		rPath.lineTo((float)(rightEye.x-r*Math.cos(alpha)*0.5), (float)(rightEye.y-r*Math.sin(alpha)*0.5));
		rPath.close();
		
		
		int r0 = (int)(0.9*Math.sqrt(1.0*(rightEye.x-leftEye.x)*(rightEye.x-leftEye.x)+(rightEye.y-leftEye.y)*(rightEye.y-leftEye.y)));
		
		int r0_ = (int)(0.33*r0);
		Path nosePath = new Path();
		nosePath.moveTo((float)(nose.x-r0*Math.cos(alpha)*0.5), (float)(nose.y-r0*Math.sin(alpha)*0.5));
		nosePath.lineTo((float)(nose.x-r0_*Math.sin(alpha)*0.5), (float)(nose.y+r0_*Math.cos(alpha)*0.5));
		nosePath.lineTo((float)(nose.x+r0*Math.cos(alpha)*0.5), (float)(nose.y+r0*Math.sin(alpha)*0.5));
		nosePath.lineTo((float)(nose.x+r0_*Math.sin(alpha)*0.5), (float)(nose.y-r0_*Math.cos(alpha)*0.5));
		nosePath.lineTo((float)(nose.x-r0*Math.cos(alpha)*0.5), (float)(nose.y-r0*Math.sin(alpha)*0.5));
		nosePath.close();
		
		
		Path noseBasePath = new Path();
		x = (int)(0.33*eye2nose.x+0.66*nose.x);
		y = (int)(0.33*eye2nose.y+0.66*nose.y);
		Point p1 = new Point(x, y);

		Point p2 = new Point((int)(p1.x-Math.cos(alpha)*r0*0.4), (int)(p1.y-Math.sin(alpha)*r0*0.4));
		
		Point p3 = new Point((int)(p1.x+Math.cos(alpha)*r0*0.4), (int)(p1.y+Math.sin(alpha)*r0*0.4));
		
		Point p4 = new Point((int)(p1.x+Math.sin(alpha)*r0_*0.5), (int)(p1.y-Math.cos(alpha)*r0_*0.5));
		
		Point p5 = new Point((int)(p1.x-Math.sin(alpha)*r0_*0.5), (int)(p1.y+Math.cos(alpha)*r0_*0.5));
		// The nose base is an axis-aligned box: x comes from p2 and p3, y from p4 and p5.
		noseBasePath.moveTo(p2.x, p4.y);
		noseBasePath.lineTo(p2.x, p5.y);
		noseBasePath.lineTo(p3.x, p5.y);
		noseBasePath.lineTo(p3.x, p4.y);
		noseBasePath.lineTo(p2.x, p4.y);
		noseBasePath.close();
		
		// The mask covers the whole image. The white outline is drawn first so the black cut-outs
		// drawn after it take precedence.
		Bitmap bmp = Bitmap.createBitmap(data.getWidth(), data.getHeight(), Config.ARGB_8888);
		bmp = bmp.copy(Config.ARGB_8888, true);
		
		Canvas canvas = new Canvas(bmp);
		Paint p = new Paint();
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		canvas.drawColor(Color.argb(0xff, 0,0,0));
		p.setColor(Color.argb(0xff,255, 255, 255));
		canvas.drawPath(path, p);
		
		p.setColor(Color.argb(0xff, 0, 0, 0));
		canvas.drawPath(lPath, p);
		canvas.drawPath(rPath, p);
		canvas.drawPath(nosePath, p);
		canvas.drawPath(noseBasePath, p);
		// The outline points can fall outside the image, so their bounding box is clipped to
		// 0..width by 0..height before removeMoles uses it.
		pouchRect = boundingRect(pouch);
		
		if(pouchRect.left < 0)
			pouchRect.left = 0;
		if(pouchRect.top < 0)
			pouchRect.top = 0;
		if(pouchRect.right > data.getWidth())
			pouchRect.right = data.getWidth();
		if(pouchRect.bottom > data.getHeight())
			pouchRect.bottom = data.getHeight();
		return bmp;
	}
	
	private static Rect boundingRect(Point[] pnts)
	{
		// pnts must be non-empty, since the bounds start from the first point.
		int top = pnts[0].y, left =  pnts[0].x, right = pnts[0].x, bottom = pnts[0].y;
		for(int i=1; i<pnts.length; i++)
		{
			if(pnts[i].x < left)
				left = pnts[i].x;
			else if(pnts[i].x > right)
				right = pnts[i].x;
			if(pnts[i].y <  top)
				top = pnts[i].y;
			else if(pnts[i].y > bottom)
				bottom= pnts[i].y;
		}
		return new Rect(left, top, right, bottom);
	}
	
	private static void loadSkinMask(Context context, int resID)
	{
		Bitmap img = BitmapFactory.decodeResource(context.getResources(), resID);
		Bitmap img32 = img.copy(Config.ARGB_8888, true);
		// The skin mask is handed to the native side only when the copy really is ARGB_8888.
		if(img32.getConfig() == Config.ARGB_8888)
		{
			Algorithm.nativeSetPerfectSkinMask(img32);
		}
		img32.recycle();
	}
	
	private static void loadFlashTable(Context context)
	{
		InputStream is = null;
		Bitmap bmp = null;
		// 1536 bytes hold two 256-entry RGB tables: normal at bytes 0 to 767 and strong at bytes
		// 768 to 1535. Each entry i is sampled from pixel (i, 32), so each image must be at least
		// 256 wide and 33 tall.
		byte[] flashTable = new byte[1536];
		is = context.getResources().openRawResource(R.raw.face_flash_normal);
		bmp = BitmapFactory.decodeStream(is);
		
		for(int i=0; i<256; i++)
		{
			int color = bmp.getPixel(i, 32);
			flashTable[i*3+0] = (byte)((color>>16)&0xff);
			flashTable[i*3+1] = (byte)((color>>8)&0xff);
			flashTable[i*3+2] = (byte)(color&0xff);
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bmp.recycle();
		is = context.getResources().openRawResource(R.raw.face_flash_strong);
		bmp = BitmapFactory.decodeStream(is);
		for(int i=0; i<256; i++)
		{
			int color = bmp.getPixel(i, 32);
			flashTable[i*3+768+0] = (byte)((color>>16)&0xff);
			flashTable[i*3+768+1] = (byte)((color>>8)&0xff);
			flashTable[i*3+768+2] = (byte)(color&0xff);
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bmp.recycle();
		Algorithm.nativeSetFaceFlash(flashTable);
	}
	
	private static void loadBitmapMask(Context context, int resID, int bind)
	{
		InputStream is = context.getResources().openRawResource(resID);
		Bitmap img = BitmapFactory.decodeStream(is);
		AppReferenceCache.closeSilently(is);
		// Each pixel is reduced to one byte, the low byte of its ARGB int (its blue channel), and
		// stored row by row.
		byte[] mask = new byte[img.getWidth()*img.getHeight()]; 
		for(int y=0; y<img.getHeight(); y++)
		{
			for(int x=0; x<img.getWidth(); x++)
			{
				mask[y*img.getWidth()+x] = (byte)(img.getPixel(x, y));
			}
		}
		
		Algorithm.nativeSetMask(mask, img.getWidth(), img.getHeight(), bind);
		img.recycle();
	}
	
	// 瘦脸
	private static void loadRawMask(Context context, int resID, int bind, int width, int height)
	{
		InputStream is = context.getResources().openRawResource(resID);
		byte[] mask = null;
		try {
			// Because the mask is allocated inside the try, an IOException still hands the native
			// side a width*height buffer.
			mask = new byte[width*height];
			is.read(mask);
		} catch (IOException e) {
			e.printStackTrace();
		}finally
		{
			AppReferenceCache.closeSilently(is);
		}
		Algorithm.nativeSetMask(mask, width, height, bind);
	}
	
	// 大眼
	private static void loadBmpMask(Context context, int resID, int bind)
	{
		InputStream is = context.getResources().openRawResource(resID);
		byte[] idx = new byte[26];
		byte[] mask = null;
		int offset = -1, width =-1, height=-1;
		try {
			// BMP header: pixel data offset at 10, width at 18, height at 22
			if(is.read(idx) == 26)
			{
				offset = FaceBeautifier.readLeInt(idx, 10);
				width = FaceBeautifier.readLeInt(idx, 18);
				height = FaceBeautifier.readLeInt(idx, 22);
				// One byte per pixel, read after skipping from the end of the 26-byte header to
				// the pixel offset. If the header is short, mask stays null and width and height
				// stay -1 for the native call.
				mask = new byte[width*height];
				is.skip(offset-26);
				is.read(mask);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally
		{
			AppReferenceCache.closeSilently(is);
		}
		
		Algorithm.nativeSetMask(mask, width, height, bind);
	}
	
	private static int readLeInt(byte[] data, int offset)
	{
		int[] ub = new int[4];
		for(int i=0; i<4; i++)
		{
			ub[i] = (int)data[offset+i]&0xff;
		}
		
		// Little-endian: the bytes 0x36,0x04,0x00,0x00 give 0x436 = 1078.
		return (ub[0] | (ub[1]<< 8) | (ub[2] << 16) | (ub[3] << 24));
	}
	
	/**
	 * Static, so the guard is shared by every instance in the process.
	 */
	static boolean masksLoaded = false;
	
	public byte[] pouchMaskBytes;
	public Rect pouchRect = new Rect();
	public byte[] leftEyePouchBytes, rightEyePouchBytes;
	public MRect leftEyeRect = null, rightEyeRect = null;
	/**
	 * Sized for the 36-int layout described at buildPouchMasks.
	 */
	public int[] pouchPoints = new int[36];
	public boolean pouchComputed = false;
	
	/**
	 * Clearing pouchComputed makes the next beautify rebuild all pouch masks. pouchPoints and
	 * pouchRect are left in place and are overwritten by that rebuild.
	 */
	public void reset(){
		pouchComputed = false;
		if(leftEyePouchBytes != null)
		leftEyePouchBytes = null;
		if(rightEyePouchBytes != null)
		rightEyePouchBytes = null;
		leftEyeRect = null;
		rightEyeRect = null;
		if(pouchMaskBytes!= null)
		pouchMaskBytes = null;
	}
	
	private byte[] toJpegBytes(Bitmap bitmap)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 100; bos is in memory, so the close here releases nothing external.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		try {
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
	
	/**
	 * Null input gives null. Otherwise the result is a fresh mutable ARGB_8888 copy, which the
	 * caller recycles.
	 */
	private Bitmap decodeBytes(byte[] data)
	{
		if(data != null)
		return BitmapFactory.decodeByteArray(data, 0, data.length).copy(Config.ARGB_8888, true);
		else
			return null;
	}
}
