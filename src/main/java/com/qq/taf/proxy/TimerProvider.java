/*
 * Provides a cheap millisecond clock. One daemon scheduler thread copies
 * System.currentTimeMillis() into a shared AtomicLong every 10 ms, and getNow reads that cached
 * value. Readings can therefore lag the real clock by about the refresh interval plus any
 * scheduling delay.
 */
package com.qq.taf.proxy;

import com.qq.taf.proxy.utils.NameThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TimerProvider {
	static AtomicLong time = new AtomicLong(System.currentTimeMillis());
	static ScheduledExecutorService reportTaskExecutor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
		final ThreadFactory delegate = new NameThreadFactory("TimeProvider");

		@Override
		public Thread newThread(Runnable r) {
			Thread t = delegate.newThread(r);
			// Marked daemon so the refresher thread never keeps the JVM alive.
			t.setDaemon(true);
			return t;
		}
	});

	static{
		reportTaskExecutor.scheduleWithFixedDelay(new Runnable(){

			@Override
			public void run() {
				time.set(System.currentTimeMillis());
				
			}},10,10,TimeUnit.MILLISECONDS);
	}
	public static long getNow(){
		return time.get();
	}
}
