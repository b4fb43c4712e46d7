/*
 * Owns a five-thread scheduled executor for delayed and repeating tasks, a 100 ms timer that
 * pulses registry entry 5, and the id map that SharedResource uses for its weak instances.
 * onCreate opens entry 5 and starts the timer. onRelease stops every shared resource still alive,
 * then shuts down the executor and the timer and closes entry 5.
 */
package com.tencent.camera.res.cache;

import com.tencent.camera.res.Resource;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.tool.AppCollectionUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ResourceScheduler extends Resource {
	public ResourceScheduler() {
		super();
		this.executor = Executors.newScheduledThreadPool(5);
	}

	Map refs = AppCollectionUtils.hashMapOf();
	private Timer timer = null;
	private ScheduledExecutorService executor = null;

	public final void scheduleRepeating(Runnable task, int delay, int period) {
		// A period below 1 ms falls back to a one-shot task, and in turn a delay below 1 runs the
		// task at once.
		if (period < 1) {
			scheduleDelayed(task, delay);
		} else {
			executor.scheduleAtFixedRate(task, delay, period,
					TimeUnit.MILLISECONDS);
		}
	}

	public final void scheduleDelayed(Runnable task, int delay) {
		if (delay < 1) {
			executor.execute(task);
		} else {
			executor.schedule(task, delay, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	protected void onCreate() {
		ResourceManager.getEntryRes(5).open();
		this.timer = new Timer();
		timer.schedule(new PeriodicTrigger(this), 0, 100);
	}

	@Override
	protected void onRelease() {
		Map old_refs = refs;
		// Because the field is nulled first, resources constructed afterwards get no map, while
		// those already holding it see it emptied below.
		refs = null;
		for (Object o : old_refs.values()) {
			@SuppressWarnings("unchecked")
			WeakReference<SharedResource> holder = (WeakReference<SharedResource>) o;
			SharedResource resource = holder.get();
			if (resource != null) {
				resource.stop();
			}
		}
		old_refs.clear();
		executor.shutdown();
		timer.cancel();
		ResourceManager.getEntryRes(5).close();
	}
}
