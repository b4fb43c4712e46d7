/*
 * A location task with scheduled code 3 whose start, restart and get all route to the base start.
 * ensureRunning restarts it when a verified check finds no location and stops it when one exists.
 */
package com.tencent.camera.res.timing;

import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.task.TaskBase;
import com.tencent.camera.res.task.TaskHandle;
import com.tencent.camera.tool.Holder;

public abstract class SecondaryResourceTask extends TaskBase implements Holder {

	public SecondaryResourceTask() {
		super(3);
	}

	public LocationInfo peekResource() {
		return ResourceManager.getWeatherRes().getLocation();
	}

	public LocationInfo ensureRunning(boolean verified) {
		LocationInfo result = peekResource();
		if (verified) {
			if (result == null) {
				restartTask();
			} else {
				stop();
			}
		}
		return result;
	}

	public LocationInfo loadResource() {
		super.start();
		return ResourceManager.getWeatherRes().getLocation();
	}

	public SecondaryResourceTask restartTask() {
		// Goes to super.start() because start() here redirects to this method.
		super.start();
		return this;
	}

	@Override
	public TaskBase start() {
		return restartTask();
	}

	@Override
	public TaskHandle restart() {
		return restartTask();
	}

	@Override
	public Object get() {
		return loadResource();
	}

}
