/*
 * Drives editor animations for a PhotoView. transition converts the old and new rects into
 * fractions of the view, sets the new image as base at the old rect, and starts RectAnimator on a
 * new thread. The animator posts BitmapApplier steps through the view's queue.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;

public class TextureHolder {

	/*** 分别是alpha的淡入淡出任务和显示区域的矩形动画显示任务 **/
	FadeTask fadeTask;
	RectAnimator rectTask;

	Handler handler;
	/**
	 * Shared with FadeTask, whose loops continue only while it is true.
	 */
	boolean running;
	PhotoView view;

	TextureHolder(PhotoView imageview) {
		running = false;
		handler = new Handler();
		fadeTask = new FadeTask(this);
		rectTask = new RectAnimator(this);
		view = imageview;
	}

	/***
	 * 这里是把一块RectF的处理放到Event中
	 * 
	 * @param src
	 *            传入的区域
	 * @param bitmap
	 *            需要往GlView中添加的Bitmap
	 * @param fade
	 *            传给setImage的标志，为true时重置当前的缩放和平移
	 */
	void postBitmap(RectF src, EditImage bitmap, boolean fade) {
		// Copied because RectAnimator keeps mutating one rect between posts, so each queued step
		// must keep its own values.
		RectF rect = new RectF(src);
		BitmapApplier applier = new BitmapApplier(this, bitmap, fade, rect);
		view.queueRunnable(applier);
	}

	/**********************************************************************
	 * computeRect方法的目的就是根据传入的Bitmap和防止所占区域的位置Rect,将对应的位置转换成为以(0,0)为左上角的相对
	 * 坐标系下的RectF
	 * 
	 * src 传入的矩形包含左上角的top、left，右下角的 right、bottom两个坐标点的坐标
	 * **********************************************************************
	 */
	public void computeRect(RectF src, RectF dest, EditImage bitmap) {
		// src holds fractions of the image and dest gets fractions of the view. For example, a
		// 2000x2000 image in a 1000x500 view fits to 500x500, so (0,0,1,1) becomes
		// (0.25,0,0.75,1).
		int height = view.getHeight();
		int width = view.getWidth();
		RectF imageRect = new RectF(0.0F, 0.0F, (float) bitmap.width(), (float) bitmap.height());
		Matrix matrix = new Matrix();
		RectF displayRect = new RectF();
		RectF targetRect = new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight());
		// An empty image makes this return false, leaving displayRect empty, so every edge comes
		// out 0.5.
		if (matrix.setRectToRect(imageRect, targetRect, android.graphics.Matrix.ScaleToFit.CENTER))
			matrix.mapRect(displayRect, imageRect);
		dest.left = src.left * displayRect.width() / (float) width + ((float) width - displayRect.width())
				/ ((float) width * 2.0F);
		dest.right = 1.0F - ((1.0F - src.right) * displayRect.width() / (float) width + ((float) width - displayRect.width())
				/ ((float) width * 2.0F));
		dest.top = src.top * displayRect.height() / (float) height + ((float) height - displayRect.height())
				/ ((float) height * 2.0F);
		dest.bottom = 1.0F - ((1.0F - src.bottom) * displayRect.height() / (float) height + ((float) height - displayRect
				.height()) / ((float) height * 2.0F));
	}

	/***
	 * 
	 * 
	 * @param srcRect
	 *            原始图片要移动的位置
	 * @param srcBitmap
	 *            原始图片
	 * @param dstRect
	 *            目标图片要移动的目标位置
	 * @param dstBitmap
	 *            目标图片，即新的图片
	 */
	public void transition(RectF srcRect, EditImage srcBitmap, RectF dstRect, EditImage dstBitmap) {
		RectF newSrcRect = new RectF();
		computeRect(srcRect, newSrcRect, srcBitmap);

		RectF newDstRect = new RectF();
		computeRect(dstRect, newDstRect, dstBitmap);

		// The new image starts at the old image's position, so the animation begins where the old
		// picture was.
		view.setBaseImage(dstBitmap);
		view.setDisplayRect(newSrcRect);

		rectTask.setRange(newSrcRect, newDstRect, dstBitmap);
		new Thread(rectTask).start();
	}

}
