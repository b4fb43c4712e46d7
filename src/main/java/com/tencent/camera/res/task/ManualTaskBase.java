package com.tencent.camera.res.task;

import com.tencent.camera.res.auto.Releasable;

/**
 * The task base of timers that their owner starts itself (TimedController without auto start);
 * it runs like TaskBase.
 */
public abstract class ManualTaskBase extends TaskBase {

	public ManualTaskBase(int type, Releasable owner) {
		super(type, owner);
	}
}
