/*
 * Adapts TaskBase callbacks to a TimedController: ticks and expiry are forwarded, steps are
 * ignored, and shouldRelease answers with the controller's getRunCondition, which is null by
 * default.
 */
package com.tencent.camera.res.timing;

import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.task.TaskBase;

class AutoTimedTask extends TaskBase {

	AutoTimedTask(TimedController controller, int scheduled, Releasable parent) {
		super(scheduled, parent);
		this.controller = controller;
	}

	final TimedController controller;

	@Override
	protected void onTick(Object source) {
		this.controller.tick();
	}

	@Override
	protected void onExpire(int result) {
		this.controller.expire();
	}

	@Override
	protected void onStep(int result) {

	}

	@Override
	public Boolean shouldRelease() {
		return this.controller.getRunCondition();
	}

}
