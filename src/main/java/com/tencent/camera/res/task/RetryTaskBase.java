package com.tencent.camera.res.task;

/**
 * A task that runs attempts on its own thread: after a start message and its delay, onStart()
 * decides whether to go on, then onAttempt() is called until it returns false or the task is
 * stopped, and onFinish() ends the run. A start while a run is going is ignored.
 */
public abstract class RetryTaskBase {
	final int type;
	private volatile boolean running = false;
	private volatile Thread activeWorker;
	private final Object runLock = new Object();

	public RetryTaskBase(int type) {
		this.type = type;
	}

	/** Returns true to make another attempt. */
	protected abstract boolean onAttempt();

	protected boolean onStart() {
		return true;
	}

	protected void onFinish() {
	}

	public boolean isRunning() {
		return running;
	}

	/** Message 0 starts a run after delayMillis. */
	public synchronized void sendMessage(int what, final int delayMillis) {
		if (what != 0 || running) {
			return;
		}
		running = true;
		Thread worker = new Thread("RetryTask-" + type) {
			@Override
			public void run() {
				synchronized (runLock) {
					try {
						if (delayMillis > 0) {
							Thread.sleep(delayMillis);
						}
						if (running && activeWorker == this && onStart()) {
							while (running && activeWorker == this && onAttempt()) {
							}
						}
					} catch (InterruptedException e) {
					} finally {
						synchronized (RetryTaskBase.this) {
							if (activeWorker == this) {
								running = false;
							}
						}
						onFinish();
					}
				}
			}
		};
		activeWorker = worker;
		worker.setDaemon(true);
		worker.start();
	}

	public void stop() {
		running = false;
	}
}
