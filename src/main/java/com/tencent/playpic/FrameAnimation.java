/*
 * Timer-based animation that reports eased progress for a single frame index to a listener every
 * mPerDuration (50) ms over the set duration. startFrame records the index and starts a new Timer;
 * FrameAnimationTask reads and advances the package-private counters and cancels the timer when
 * done.
 */
package com.tencent.playpic;

import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Timer;

public class FrameAnimation {

	public interface FrameAnimationInterface {

		void onFrameChanged(int frameIndex,float progress);
		
	}

	Timer mTimer;
	long mPerDuration = 50;
	long duration;
	long totalFrames;
	long currentFrame;
	boolean running;
	FrameAnimationInterface listener;
	
	
	float progress = 0;
	AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	
	
	int frameIndex;
	
	void setListener(FrameAnimationInterface listener) {
		this.listener = listener;
	}

	
	void setDuration(long duration) {
		if (duration < 0) {
			throw new IllegalArgumentException(
					"Animation duration cannot be negative");
		}
		this.duration = duration;
	}

	public void startFrame(int frameIndex) {
		// Ignored while running, so the frame index cannot change mid-animation.
		if (!running) {
			this.frameIndex = frameIndex;
			totalFrames = duration / mPerDuration;
			// Starts at frame 1, so the first callback already carries nonzero progress; a 500 ms
			// duration gives 10 callbacks, the last at progress 1.
			currentFrame = 1;
			mTimer = new Timer();
			running =true;
			mTimer.schedule(new FrameAnimationTask(this), 0,mPerDuration);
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
