/*
 * Counts down a timeout of seconds times 10 ticks on a task it owns. It reports onExpired(false)
 * when the count runs out and onExpired(true) on an explicit stop, release or task expiry.
 * remaining is -100 before any start, -1 after expiry, and at least 1 while counting.
 */
package com.tencent.camera.res.timing;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.task.TaskHandle;

public abstract class TimedController {

	public TimedController(boolean shouldAutoStart, Releasable parent) {
		super();
		if (shouldAutoStart) {
			this.task = new AutoTimedTask(this, 5, parent);
		} else {
			this.task = new ManualTimedTask(this, 5, parent);
		}
	}

	private TaskHandle task = null;
	private int timeoutUnits = 0;
	private int remaining = -100;

	public TimedController(int timeoutSeconds) {
		this(true, null);
		setTimeout(timeoutSeconds);
	}

	final void expire() {
		synchronized (this) {
			if (this.remaining < 1) {
				return;
			}
			this.remaining = -1;
		}
		onExpired(true);
	}

	final void tick() {
		synchronized (this) {
			if (this.remaining < 1) {
				return;
			}
			// Starting from 30 units, 29 ticks bring the count to 1 and the 30th stops the task. A
			// zero timeout leaves remaining at 0, so ticks never fire it.
			if (this.remaining > 1) {
				this.remaining--;
				return;
			}
		}
		stop();
		onExpired(false);
	}

	public void setTimeout(int seconds) {
		this.timeoutUnits = seconds * 10;
	}

	public void startInternal(boolean resetTimer) {
		ResourceManager.getTaskRes();
		// A plain start resumes the old count; only the first start, a start after expiry or a
		// reset reloads the full timeout.
		if (resetTimer || this.remaining < 1) {
			this.remaining = this.timeoutUnits;
		}
		this.task.restart();
	}

	public void start() {
		startInternal(false);
	}

	public void stop() {
		this.task.stop();
		expire();
	}

	public void release() {
		this.task.release();
		expire();
	}

	protected abstract void onExpired(boolean is_explicit);

	protected Boolean getRunCondition() {
		return null;
	}

}
