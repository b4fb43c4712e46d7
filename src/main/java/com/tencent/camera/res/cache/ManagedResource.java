/*
 * Tracks one listener's lifecycle (open, events, progress, close) for a registry entry and
 * forwards each accepted step to onEvent. Under the object's lock, status moves from 0 to 1 to 3,
 * so open and close are each reported at most once. eventCount records how many EVENT steps were
 * delivered. Registries drive the object through shouldRelease, enabled and onDispatch, and
 * release() marks it so they drop it.
 */
package com.tencent.camera.res.cache;

import com.tencent.camera.res.ResourceManager;

public abstract class ManagedResource {
	public ManagedResource(int resourceId) {
		super();
		// Registers with the registry for resourceId during construction, so that registry's
		// dispatch can reach the object before subclass constructors finish.
		ResourceManager.getEntryRes(resourceId).handles.add(this);
	}

	volatile boolean enabled = false, released = false;

	private volatile int status = 0;
	/**
	 * Stays at -1 until the open is reported; OPEN raises it to 0.
	 */
	private volatile int eventCount = -1;

	static final int OPEN = 0;
	static final int EVENT = 1;
	static final int PROGRESS = 2;
	static final int CLOSE = 3;

	protected abstract void onEvent(int status, Object param);

	protected abstract void onDispatch(int status, Object param);

	protected int getEventCount() {
		return eventCount;
	}

	public final void enable() {
		enabled = true;
	}

	public final void disable() {
		enabled = false;
	}

	public boolean isAvailable() {
		return !released && enabled;
	}

	public abstract Boolean shouldRelease();

	public final void release() {
		enabled = false;
		if (!released) {
			released = true;
			onDispatch(CLOSE, null);
		}
	}

	public void handleEvent(int eventCode, Object param) {
		switch (eventCode) {
		case OPEN:
			synchronized (this) {
				if (status > OPEN) {
					return;
				}
				status = 1;
				this.eventCount++;
			}
			onEvent(OPEN, null);
			break;
		case EVENT:
		case PROGRESS:
			synchronized (this) {
				if (status > 1) {
					return;
				}
				if (status < 1) {
					status = 1;
				}
			}
			// an event arriving before open counts as the open
			if (this.eventCount < 0) {
				this.eventCount++;
				onEvent(OPEN, null);
			}
			if (enabled) {
				if (eventCode == EVENT) {
					this.eventCount++;
				}
				onEvent(eventCode, param);
			}
			break;
		case CLOSE:
			synchronized (this) {
				if (status > 1) {
					return;
				}
				status = 3;
			}
			// The count goes along as the close parameter: an open, two EVENTs and then a close
			// give onEvent(CLOSE, 2).
			onEvent(CLOSE, this.eventCount);
			break;
		}
	}

}
