/*
 * Drives a timed, accelerating translate and scale animation on a java.util.Timer background
 * thread. Callers set a listener, the translation and scale ranges and a duration, then call
 * start; CellViewAnimationTask runs every mPerDuration ms, reads and updates this object's
 * package-private fields directly, and reports per-frame deltas to the listener. The task clears
 * the translating and scaling flags when it finishes, while stop only cancels the timer.
 */
package com.tencent.playpic;

import android.view.animation.AccelerateInterpolator;

import java.util.Timer;

public class CellViewAnimation {

	public interface CellViewAnimationInterface {

		void translate(float dX, float dY);
		
		void scale(float scaleDelta, float scalePointX, float scalePointY);
		
		void onFrameUpdate();
	}

	Timer mTimer;
	/**
	 * Frame period in ms; totalFrames is duration divided by this, so a 300 ms duration gives 300
	 * frames.
	 */
	long mPerDuration = 1;
	long duration;
	long totalFrames;
	long currentFrame;
	boolean running;
	CellViewAnimationInterface listener;

	float startX, startY, endX, endY;
	float startScale, endScale;

	float progress = 0;
	float lastProgress = 0;
	AccelerateInterpolator interpolator = new AccelerateInterpolator();

	boolean scaling;
	boolean translating;

	void setListener(CellViewAnimationInterface listener) {
		this.listener = listener;
	}

	/**
	 * The full end-minus-start distance is what the listener receives in total, split across
	 * frames.
	 */
	void setTranslation(float startX, float startY, float endX, float endY) {
		translating = true;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	void setScale(float startScale, float endScale) {
		scaling = true;
		this.startScale = startScale;
		this.endScale = endScale;
	}

	void setDuration(long duration) {
		if (duration < 0) {
			throw new IllegalArgumentException(
					"Animation duration cannot be negative");
		}
		this.duration = duration;
	}

	private float pivotX = 0, pivotY = 0;

	public void start() {
		// A second start while running is ignored; a duration of 0 gives totalFrames 0, so the
		// animation ends on its second run.
		if (!running) {
			// Integer division; the task processes frames 0 to totalFrames and uses the extra run
			// at totalFrames + 1 to finish.
			totalFrames = duration / mPerDuration;
			currentFrame = 0;
			// A cancelled Timer cannot be scheduled again, so each start creates a new one.
			mTimer = new Timer();
			running = true;
			// The first run happens at once (delay 0), then repeats at a fixed delay of
			// mPerDuration.
			mTimer.schedule(new CellViewAnimationTask(this), 0, mPerDuration);
		}
	}

	public boolean isStart() {
		return running;
	}

	public void stop() {
		if (mTimer != null) {
			mTimer.cancel();
			running = false;
		}
	}

}
