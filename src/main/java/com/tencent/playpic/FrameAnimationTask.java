/*
 * Timer task that advances one FrameAnimation step per run and passes the eased progress, with the
 * fixed frame index, to the listener.
 */
package com.tencent.playpic;

import java.util.TimerTask;

class FrameAnimationTask extends TimerTask {
	final FrameAnimation animation;

	FrameAnimationTask(FrameAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// The run after the last frame cancels the timer without a callback, so the listener gets
		// no signal beyond the final progress value.
		if(animation.currentFrame == animation.totalFrames + 1){
			animation.mTimer.cancel();
			animation.running = false;
		}else{
			//progress
			animation.progress = animation.interpolator.getInterpolation(
					(float) animation.mPerDuration * (float) animation.currentFrame / (float) animation.duration);
			animation.listener.onFrameChanged(animation.frameIndex,animation.progress);
			animation.currentFrame ++;
		}
	}
}
