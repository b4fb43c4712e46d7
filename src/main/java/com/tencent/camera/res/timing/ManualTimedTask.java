/*
 * The ManualTaskBase counterpart of AutoTimedTask, chosen when auto-start is off: ticks and expiry
 * go to the controller, steps are ignored, and getRunCondition answers shouldRelease.
 */
package com.tencent.camera.res.timing;

import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.task.ManualTaskBase;

class ManualTimedTask extends ManualTaskBase {

	ManualTimedTask(TimedController controller, int scheduled, Releasable parent) {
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
