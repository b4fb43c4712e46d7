/*
 * A task with scheduled code 6 over the pop resource. ensureRunning starts it when a verified
 * check finds no next item and stops it otherwise.
 */
package com.tencent.camera.res.timing;

import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.task.TaskBase;
import com.tencent.camera.tool.Holder;

public abstract class PrimaryResourceTask extends TaskBase implements Holder {

	public PrimaryResourceTask() {
		super(6);
	}

	public NoteInfo peekResource() {
		return ResourceManager.getPopRes().nextPop();
	}

	public NoteInfo ensureRunning(boolean verified) {
		NoteInfo result = peekResource();
		if (verified) {
			if (result == null) {
				start();
			} else {
				stop();
			}
		}
		return result;
	}

	public NoteInfo loadResource() {
		// Unlike the weather task, this one starts first and reads the next item afterwards.
		super.start();
		return ResourceManager.getPopRes().nextPop();
	}

	@Override
	public Object get() {
		return loadResource();
	}

}
