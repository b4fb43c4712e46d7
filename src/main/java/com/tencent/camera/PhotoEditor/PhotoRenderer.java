/*
 * OpenGL renderer for the photo view. Each frame runs at most one Runnable from pendingRunnables
 * and clears the screen. While the view is interactive, it draws the base image if one is set,
 * otherwise the main image. It then advances the rect and alpha animations on an ease-out curve,
 * requesting more frames while work remains. Transform calls go to GlProgramFactory, and scale,
 * offsets and pendingRects record what updateAnimation reapplies after an image or surface size
 * change. viewWidth and viewHeight come from onSurfaceChanged and glHandle from onSurfaceCreated,
 * so earlier calls use the field defaults.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class PhotoRenderer implements GLSurfaceView.Renderer {

	EditImage image;
	/**
	 * Shared with other threads; onDrawFrame removes one entry per frame under its lock.
	 */
	final Vector pendingRunnables;
	final RectF displayRect;
	final RectF imageBounds;
	List pendingRects;
	RectF startRect;
	RectF endRect;
	RectF currentRect;
	EditImage baseImage;
	long animDuration;
	/**
	 * Posted to the view once, on the frame where the alpha animation ends.
	 */
	Runnable alphaDone;
	/**
	 * -1 means no rect animation; onDrawFrame animates only while the value is above 0.
	 */
	long animStart;
	/**
	 * -1 means no alpha animation, read the same way as animStart.
	 */
	long alphaStartTime;
	long alphaDuration;
	float alphaStart;
	float alphaEnd;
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
		pendingRunnables = new Vector();
		displayRect = new RectF();
		imageBounds = new RectF();
		pendingRects = new ArrayList();
		startRect = new RectF();
		endRect = new RectF();
		currentRect = new RectF();
		animStart = -1L;
		alphaStartTime = -1L;
		alphaDuration = -1L;
		tempRect4 = new RectF();
		zoom = 1.0F;
		frameCount = lastFrameCount = 0;
	}

	/**
	 * Null only drops the base image; otherwise bounds and GL size are reset to the new image at
	 * the current view size.
	 */
	void setBaseImage(EditImage bitmap) {
		if (bitmap == null) {
			baseImage = null;
		} else {
			baseImage = bitmap;
			imageBounds.set(0.0F, 0.0F, bitmap.width(), bitmap.height());
			GlProgramFactory.resetSize(glHandle, bitmap.width(), bitmap.height(), viewWidth, viewHeight);
		}
	}
	
	/**
	 * The display rect is reset only when the image size differs, with a null image counting as
	 * 0x0. The listener then receives the rect, updateAnimation chooses between reset and reapply,
	 * and a non-null image is fitted to the view.
	 */
	void setImage(EditImage bitmap, boolean fitToView) {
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
		synchronized (displayRect) {
			// For example, swapping an 800x600 image for another 800x600 keeps sizeChanged false,
			// so zoom state can survive.
			if (displayRect.width() != (float) width || displayRect.height() != (float) height)
				sizeChanged = true;
			if (sizeChanged)
				displayRect.set(0.0F, 0.0F, width, height);
			imageBounds.set(displayRect);
		}
		if (view.photoListener != null) {
			view.photoListener.onRectChanged(displayRect);
		}
		this.image = bitmap;
		updateAnimation(fitToView, sizeChanged);
		if (bitmap != null)
			view.fitImageToView();
	}

	/**
	 * hasOffset is true when any offset is nonzero. pending is true when a scale, an offset or a queued
	 * rect is pending.
	 */
	void updateAnimation(boolean fitToView, boolean sizeChanged) {
		boolean hasOffset;
		boolean pending;
		float zero;
		hasOffset = false;
		pending = false;
		zero = 0.0F;
		if (offsetX == zero) {
			if (offsetY == zero)
				hasOffset = false;
			else
				hasOffset = true;
		} else {
			hasOffset = true;
		}
		if (scale == 0.0f) {
			if (hasOffset)
				pending = true;
			if (pendingRects.size() > 0)
				pending = true;
		} else {
			pending = true;
		}

		// The state is reset when fitToView is set and something is pending, or when sizeChanged is set and
		// nothing is pending. Otherwise one pending transform is reapplied, in the order scale,
		// then offset, then the first rect.
		if ((!fitToView || !pending) && (!sizeChanged || pending)) {
			if (scale != 0.0f)
				setScale(scale);
			else if (hasOffset)
				translateImage(offsetX, offsetY);
			else if (pendingRects.size() > 0) {
				// Only the first queued rect is applied and removed per call.
				setDisplayRect((RectF) pendingRects.get(0));
				synchronized (pendingRects) {
					pendingRects.remove(0);
				}
			}
		} else if (image != null) {
			// A reset also needs an image; with none, the recorded state is kept.
			GlProgramFactory.resetSize(glHandle, image.width(), image.height(), viewWidth, viewHeight);
			scale = zero;
			offsetX = zero;
			offsetY = zero;
			pendingRects.clear();
		}
	}

	/**
	 * Ignored without an image; scale is recorded only when applied, so updateAnimation can
	 * reapply it later.
	 */
	void setScale(float newScale) {
		if (image != null) {
			GlProgramFactory.setScale(glHandle, image.width(), image.height(), viewWidth, viewHeight, newScale);
			scale = newScale;
		}
	}

	void translateImage(float dx, float dy) {
		if (image != null) {
			GlProgramFactory.setOffset(glHandle, image.width(), image.height(), viewWidth, viewHeight, dx, dy);
			offsetX = dx;
			offsetY = dy;
		}
	}

	void rotateImage(float degrees) {
		GlProgramFactory.setRotation(glHandle, degrees);
	}

	void flipImage(float angleX, float angleY) {
		GlProgramFactory.setFlip(glHandle, angleX, angleY);
	}

	/**
	 * The base image's size wins over the main image's, matching what onDrawFrame draws; a render
	 * is requested even when neither image exists.
	 */
	void setDisplayRect(RectF rect) {
		if (baseImage != null) {
			GlProgramFactory.setRect(glHandle, baseImage.width(), baseImage.height(), viewWidth, viewHeight,
					rect);
		} else if (image != null) {
			GlProgramFactory.setRect(glHandle, image.width(), image.height(), viewWidth, viewHeight, rect);
		}
		view.requestRender();
	}
	
	/**
	 * Both branches apply the same alpha; some image just has to be present.
	 */
	void setAlpha(int i) {
		if (baseImage != null)
			GlProgramFactory.setAlpha(glHandle, i);
		else if (image != null)
			GlProgramFactory.setAlpha(glHandle, i);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Taking one runnable per frame gives each queued animation step its own frame.
		Runnable runnable = null;
		synchronized (pendingRunnables) {
			if (!pendingRunnables.isEmpty())
				runnable = (Runnable) pendingRunnables.remove(0);
		}
		if (runnable != null)
			runnable.run();
		boolean moreEvents;
		if (!pendingRunnables.isEmpty())
			view.requestRender();
		GlProgramFactory.clearFrame();
		// Nothing is drawn unless view.interactive is true, and while a base image is set it hides
		// the main image.
		if (baseImage != null && view.interactive == true)
			GlProgramFactory.uploadBitmap(glHandle, baseImage.getPixels(), viewWidth, viewHeight);
		else if (image != null && view.interactive == true) {
			GlProgramFactory.uploadBitmap(glHandle, image.getPixels(), viewWidth, viewHeight);
		}
		synchronized (pendingRunnables) {
			moreEvents = !pendingRunnables.isEmpty();
		}

		synchronized (view.animLock) {
			if (view.renderer.animStart > 0L) {
				// Linear progress; 100 ms into a 200 ms run gives 0.5.
				float alpha = (float) (SystemClock.uptimeMillis() - view.renderer.animStart)
						/ view.renderer.animDuration;
				// Past the end, timing is cleared, so this frame is the last and is drawn at
				// exactly 1.
				if (alpha > 1.0f) {
					view.renderer.animStart = -1L;
					alpha = 1.0f;
				}
				// Ease-out curve: 0.5 becomes 1 - 0.25 = 0.75, and 1 stays 1.
				alpha = 1.0f - (1.0f - alpha) * (1.0f - alpha);
				view.interpolateRect(alpha);
				moreEvents = true;
			}
		}
		synchronized (view.alphaLock) {
			if (view.renderer.alphaStartTime > 0l) {
				float alpha = (float) (SystemClock.uptimeMillis() - view.renderer.alphaStartTime)
						/ view.renderer.alphaDuration;
				if (alpha > 1.0f) {
					view.renderer.alphaStartTime = -1;
					if (this.alphaDone != null)
						view.post(this.alphaDone);
					alpha = 1.0f;
				}
				alpha = 1.0f - (1.0f - alpha) * (1.0f - alpha);
				view.applyAnimatedAlpha(alpha);
				moreEvents = true;
			}
		}
		// Frames keep coming while runnables remain or either animation is running.
		if (moreEvents)
			view.requestRender();

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A surface change always counts as a size change, so transforms are reapplied or reset
		// for the new size.
		viewWidth = width;
		viewHeight = height;
		updateAnimation(false, true);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// glHandle must exist before any transform call passes it to GlProgramFactory.
		GlProgramFactory.initGl();
		glHandle = GlProgramFactory.createState();
	}
	
	
}
