package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders on the GL thread. Each frame runs at most one queued event and requests another frame
 * while events or animations remain.
 */
class PhotoRenderer implements GLSurfaceView.Renderer {

	EditImage bitmap;
	final Vector eventQueue;
	final RectF viewRect;
	final RectF bitmapRect;
	List pendingRects;
	RectF tempRect1;
	RectF tempRect2;
	RectF tempRect3;
	EditImage pendingBitmap;
	long animDuration;
	Runnable onAnimationEnd;
	long scaleStartTime;
	long fadeStartTime;
	long fadeDuration;
	int viewWidth;
	int viewHeight;
	final PhotoView view;
	GlState glHandle;
	float pivotX;
	float pivotY;
	float scale;
	float offsetX;
	float offsetY;
	RectF tempRect4;
	float zoom;
	int frameCount;
	int lastFrameCount;

	PhotoRenderer(PhotoView photoView) {
		view = photoView;
		eventQueue = new Vector();
		viewRect = new RectF();
		bitmapRect = new RectF();
		pendingRects = new ArrayList();
		tempRect1 = new RectF();
		tempRect2 = new RectF();
		tempRect3 = new RectF();
		// A start time of -1 means no animation is running, because onDrawFrame only animates when
		// the start time is above 0.
		scaleStartTime = -1L;
		fadeStartTime = -1L;
		fadeDuration = -1L;
		tempRect4 = new RectF();
		zoom = 1.0F;
		frameCount = lastFrameCount = 0;
	}

	/**
	 * Before onSurfaceChanged, viewWidth and viewHeight are still 0 when passed to resetSize.
	 */
	void setPendingBitmap(EditImage bitmap) {
		if (bitmap == null) {
			pendingBitmap = null;
		} else {
			pendingBitmap = bitmap;
			bitmapRect.set(0.0F, 0.0F, bitmap.width(), bitmap.height());
			GlProgramFactory.resetSize(glHandle, bitmap.width(), bitmap.height(), viewWidth, viewHeight);
		}
	}
	
	void setBitmap(EditImage bitmap, boolean flag) {
		boolean sizeChanged;
		int width;
		int height;
		sizeChanged = false;
		width = 0;
		height = 0;
		if (bitmap != null)
			width = bitmap.width();
		if (bitmap != null)
			height = bitmap.height();
		synchronized (viewRect) {
			if (viewRect.width() != (float) width || viewRect.height() != (float) height)
				sizeChanged = true;
			if (sizeChanged)
				viewRect.set(0.0F, 0.0F, width, height);
		}
		if (view.photoListener != null) {
			view.photoListener.onDisplayRectChanged(viewRect);
		}
		this.bitmap = bitmap;
		updateAnimation(flag, sizeChanged);
		if (bitmap != null)
			view.fitImageToView();
	}

	/**
	 * flag2 is true when any offset is nonzero. flag3 is true when a scale, an offset or a queued
	 * rect is pending.
	 */
	void updateAnimation(boolean flag, boolean flag1) {
		boolean flag2;
		boolean flag3;
		float f;
		flag2 = false;
		flag3 = false;
		f = 0.0F;
		if (offsetX == f) {
			if (offsetY == f)
				flag2 = false;
			else
				flag2 = true;
		} else {
			flag2 = true;
		}
		if (scale == 0.0f) {
			if (flag2)
				flag3 = true;
			if (pendingRects.size() > 0)
				flag3 = true;
		} else {
			flag3 = true;
		}

		// The state is reset when flag is set and something is pending, or when flag1 is set and
		// nothing is pending. Otherwise one pending transform is reapplied, in the order scale,
		// then offset, then the first rect.
		if ((!flag || !flag3) && (!flag1 || flag3)) {
			if (scale != 0.0f)
				applyScale(scale);
			else if (flag2)
				applyOffset(offsetX, offsetY);
			else if (pendingRects.size() > 0) {
				// Only the head rect is consumed per call, so queued rects apply one per update.
				applyRect((RectF) pendingRects.get(0));
				synchronized (pendingRects) {
					pendingRects.remove(0);
				}
			}
		} else if (bitmap != null) {
			GlProgramFactory.resetSize(glHandle, bitmap.width(), bitmap.height(), viewWidth, viewHeight);
			scale = f;
			offsetX = f;
			offsetY = f;
			pendingRects.clear();
		}
	}

	void applyScale(float f) {
		if (bitmap != null) {
			GlProgramFactory.setScale(glHandle, bitmap.width(), bitmap.height(), viewWidth, viewHeight, f);
			scale = f;
		}
	}

	void applyOffset(float f, float f1) {
		if (bitmap != null) {
			GlProgramFactory.setOffset(glHandle, bitmap.width(), bitmap.height(), viewWidth, viewHeight, f, f1);
			offsetX = f;
			offsetY = f1;
		}
	}

	void applyRect(RectF rectf) {
		if (pendingBitmap != null) {
			GlProgramFactory.setRect(glHandle, pendingBitmap.width(), pendingBitmap.height(), viewWidth, viewHeight,
					rectf);
		} else if (bitmap != null) {
			GlProgramFactory.setRect(glHandle, bitmap.width(), bitmap.height(), viewWidth, viewHeight, rectf);
		}
		view.requestRender();
	}
	
	void applyAlpha(int i) {
		if (pendingBitmap != null)
			GlProgramFactory.setAlpha(glHandle, i);
		else if (bitmap != null)
			GlProgramFactory.setAlpha(glHandle, i);
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		// Taking one event per frame spreads queued steps across frames instead of running them
		// all at once.
		Runnable runnable = null;
		synchronized (eventQueue) {
			if (!eventQueue.isEmpty())
				runnable = (Runnable) eventQueue.remove(0);
		}
		if (runnable != null)
			runnable.run();
		boolean moreEvents;
		if (!eventQueue.isEmpty())
			view.requestRender();
		GlProgramFactory.clearFrame();
		if (pendingBitmap != null && view.interactive == true)
			GlProgramFactory.uploadBitmap(glHandle, pendingBitmap.getPixels(), viewWidth, viewHeight);
		else if (bitmap != null && view.interactive == true) {
			GlProgramFactory.uploadBitmap(glHandle, bitmap.getPixels(), viewWidth, viewHeight);
		}
		synchronized (eventQueue) {
			moreEvents = !eventQueue.isEmpty();
		}

		synchronized (view.rectLock) {
			if (view.renderer.scaleStartTime > 0L) {
				float alpha = (float) (SystemClock.uptimeMillis() - view.renderer.scaleStartTime)
						/ view.renderer.animDuration;
				if (alpha > 1.0f) {
					view.renderer.scaleStartTime = -1L;
					alpha = 1.0f;
				}
				// This is an ease-out curve, 1-(1-t)^2. For example, t=0.5 gives 0.75. Clamping to
				// 1 also ends the animation by resetting the start time.
				alpha = 1.0f - (1.0f - alpha) * (1.0f - alpha);
				view.interpolateRect(alpha);
				moreEvents = true;
			}
		}
		synchronized (view.alphaLock) {
			if (view.renderer.fadeStartTime > 0l) {
				float alpha = (float) (SystemClock.uptimeMillis() - view.renderer.fadeStartTime)
						/ view.renderer.fadeDuration;
				if (alpha > 1.0f) {
					view.renderer.fadeStartTime = -1;
					// Posted to the view once the fade passes its duration, so the callback runs
					// off the GL thread.
					if (this.onAnimationEnd != null)
						view.post(this.onAnimationEnd);
					alpha = 1.0f;
				}
				alpha = 1.0f - (1.0f - alpha) * (1.0f - alpha);
				view.applyAnimatedAlpha(alpha);
				moreEvents = true;
			}
		}
		if (moreEvents)
			view.requestRender();

	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		// A new surface size resets the view when nothing is pending; otherwise the pending
		// transform is reapplied for the new size.
		updateAnimation(false, true);
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig) {
		GlProgramFactory.initGl();
		// glHandle stays null until the GL context exists.
		glHandle = GlProgramFactory.createState();
	}
	
	
}
