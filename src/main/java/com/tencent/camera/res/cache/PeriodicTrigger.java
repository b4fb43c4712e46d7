/*
 * A timer task that, on each run, broadcasts an EVENT with a null parameter to registry entry 5.
 */
package com.tencent.camera.res.cache;

import com.tencent.camera.res.ResourceManager;

import java.util.TimerTask;

class PeriodicTrigger extends TimerTask {

	PeriodicTrigger(ResourceScheduler scheduler) {
		super();
		this.scheduler = scheduler;
	}

	final ResourceScheduler scheduler;

	@Override
	public void run() {
		ResourceManager.getEntryRes(5).notifyEvent(null);
	}

}
