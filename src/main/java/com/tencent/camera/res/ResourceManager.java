/*
 * Static entry point to the app-wide resources: each accessor fetches its holder's cached value
 * and casts it to the expected type, and the entry buckets are reachable only by id through
 * getEntryRes.
 */
package com.tencent.camera.res;

import android.app.Application;

import com.tencent.camera.res.cache.ResourceBuckets;
import com.tencent.camera.res.cache.ResourceRegistry;
import com.tencent.camera.res.cache.ResourceScheduler;
import com.tencent.camera.res.weather.CommonRes;
import com.tencent.camera.res.pop.PopManager;
import com.tencent.camera.res.location.CommonCache;

public final class ResourceManager {
	public final static ResourceHolder COMMON = new CommonHolder((byte) 1);
	public final static ResourceHolder WEATHER = new WeatherHolder((byte) 1);
	public final static ResourceHolder POP = new PopHolder((byte) 1);
	private final static ResourceHolder ENTRY = new EntryHolder((byte) 1);
	public final static ResourceHolder TASK = new TaskHolder((byte) 1);
	
	/**
	 * Delegates to App, so it returns null until the App instance has been constructed.
	 */
	public static final Application getApplication() {
		return App.getApplication();
	}
	
	public static final CommonRes getCommonRes() {
		return (CommonRes) COMMON.get();
	}
	
	public static final CommonCache getWeatherRes() {
		return (CommonCache) WEATHER.get();
	}
	
	public static final PopManager getPopRes() {
		return (PopManager) POP.get();
	}
	
	public static final ResourceRegistry getEntryRes(int id) {
		// Looks up the bucket for id inside the single ResourceBuckets held by the private ENTRY
		// holder.
		return ((ResourceBuckets) ENTRY.get()).getBucket(id);
	}
	
	public static final ResourceScheduler getTaskRes(){
		return (ResourceScheduler) TASK.get(); 
	}
}
