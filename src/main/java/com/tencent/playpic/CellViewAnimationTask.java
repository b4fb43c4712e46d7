/*
 * Timer task that advances one CellViewAnimation frame per run, converting interpolated progress
 * into incremental translate and scale calls on the listener and then asking it to update.
 */
package com.tencent.playpic;

import java.util.TimerTask;

class CellViewAnimationTask extends TimerTask {
	final CellViewAnimation animation;

	CellViewAnimationTask(CellViewAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		// Raises the Timer thread to display priority on every run.
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// Frames 0 to totalFrames are processed, so the run after the last one cancels the timer
		// and clears the flags; onFrameUpdate still fires on that final run.
		if (animation.currentFrame == animation.totalFrames + 1) {
			animation.mTimer.cancel();
			animation.running = false;
			animation.translating = false;
			animation.scaling = false;
		} else {
			// progress
			animation.progress = animation.interpolator
					.getInterpolation((float) animation.mPerDuration
							* (float) animation.currentFrame
							/ (float) animation.duration);

			// Frame 0 only records the starting progress. Sending just the difference from
			// lastProgress makes all translate calls add up to the full distance; for start 0 and
			// end 100, progress 0.25 then 0.36 gives a translate of 11.
			if (animation.currentFrame != 0) {
				if (animation.translating) {
					animation.listener.translate((animation.endX - animation.startX)
							* (animation.progress - animation.lastProgress),(animation.endY - animation.startY)
							* (animation.progress - animation.lastProgress));
				}
				// The factor is the new absolute scale divided by the previous one, so applying
				// them in turn reaches endScale; from 1 to 2 with progress 0.5 then 1.0 it is 2 /
				// 1.5. The pivot is the current point on the translation path.
				if (animation.scaling) {
					animation.listener.scale(
							(animation.progress * (animation.endScale - animation.startScale) + animation.startScale)
									/ (animation.lastProgress * (animation.endScale - animation.startScale) + animation.startScale),
							animation.startX + (animation.endX - animation.startX)* animation.progress, animation.startY + (animation.endY - animation.startY)* animation.progress);
				}
			}

			animation.lastProgress = animation.progress;
			animation.currentFrame++;
		}

		animation.listener.onFrameUpdate();
	}
}
