/*
 * Interpolates each rect edge from start to target over 20 steps 10 ms apart, posting each step
 * through the holder. It then posts the image's full centred rect with refresh and queues
 * ApplyResult. setRange must run first.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

/**********************************************************************
 * RectAnimator 新图和旧图显示区域的矩形动画显示处理 *
 *********************************************************************** 
 */
class RectAnimator implements Runnable {

	/*** 动画过程分为20步，每步10ms进行处理，总共200ms的动画时间 ***/
	private final int steps = 20;
	RectF startRect;
	RectF targetRect;
	EditImage bitmap;
	final TextureHolder owner;

	RectAnimator(TextureHolder holder) {
		owner = holder;
	}

	public void setRange(RectF start, RectF target, EditImage image) {
		startRect = start;
		targetRect = target;
		bitmap = image;
	}

	public void run() {
		// Each edge moves a twentieth of its distance; for example, top going from 0.1 to 0.0
		// steps by -0.005.
		float stepX = (targetRect.top - startRect.top) / steps;
		float stepY = (targetRect.bottom - startRect.bottom) / steps;
		float stepZ = (targetRect.left - startRect.left) / steps;
		float stepW = (targetRect.right - startRect.right) / steps;
		RectF tempRect = new RectF(startRect);
		for (int i = 0; i < steps; i++) {
			tempRect.top += stepX;
			tempRect.bottom += stepY;
			tempRect.left += stepZ;
			tempRect.right += stepW;
			// Only the first step carries the image; later steps pass null so only the rect moves.
			if (i == 0)
				owner.postBitmap(tempRect, bitmap, false);
			else
				owner.postBitmap(tempRect, null, false);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		RectF finalRect = new RectF();
		// The rect (0,0,1,1) yields the image's fitted, centred place in the view.
		owner.computeRect(new RectF(0.0F, 0.0F, 1.0F, 1.0F), finalRect, bitmap);
		owner.view.setBaseImage(null);
		owner.postBitmap(finalRect, bitmap, true);
		owner.view.queueRunnable(new ApplyResult(this));
	}
}
