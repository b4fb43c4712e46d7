/*
 * Wraps one SharedPreferences file with an in-memory cache per value type, inside a lazily created
 * singleton whose getter is synchronized. Each getter reads through its cache: the first read of a
 * key loads it from the file, or takes the default, and caches the result. Each put updates the
 * cache and stages the value in one shared Editor; nothing reaches the file until save commits it.
 * hasKey checks the matching cache first and then the file.
 */
package com.tencent.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class FilterRecordPrefs {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private static FilterRecordPrefs instance;
	private HashMap intCache;
	private HashMap boolCache;
	private HashMap longCache;
	private HashMap floatCache;
	private HashMap stringCache;

	private FilterRecordPrefs() {
		try {
			// If getContext returns null, the exception is caught and printed, leaving
			// preferences, editor and every cache null, so later calls throw.
			preferences = com.tencent.util.AppContext.getContext()
					.getSharedPreferences("filter_recrod_preference", Context.MODE_MULTI_PROCESS);
			// One editor is kept for the object's life, so puts from different callers pile up
			// until save.
			editor = preferences.edit();
	        intCache = new HashMap();
	        boolCache = new HashMap();
	        longCache = new HashMap();
	        floatCache = new HashMap();
	        stringCache = new HashMap();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public synchronized static FilterRecordPrefs getInstance() {
		if (instance == null) {
			instance = new FilterRecordPrefs();
		}
		return instance;
	}

	public int getInt(String key, int defaultValue) {
		int value;
		if(intCache.containsKey(key)) {
			value = (Integer)intCache.get(key);
		} else {
			// A missing key caches its default: getInt("k", 5) stores 5, and a later getInt("k",
			// 7) still returns 5 until putInt sets the key.
			value = preferences.getInt(key, defaultValue);
			intCache.put(key, Integer.valueOf(value));
		}
		return value;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		boolean value;
		if(boolCache.containsKey(key)) {
			value = (Boolean)boolCache.get(key);
		} else {
			value = preferences.getBoolean(key, defaultValue);
			boolCache.put(key, Boolean.valueOf(value));
		}
		return value;
	}

	public long getLong(String key, long defaultValue) {
		long value;
		if(longCache.containsKey(key)) {
			value = (Long)longCache.get(key);
		} else {
			value = preferences.getLong(key, defaultValue);
			longCache.put(key, Long.valueOf(value));
		}
		return value;
	}

	public String getString(String key, String defaultValue) {
		String value;
		if(stringCache.containsKey(key)) {
			value = (String)stringCache.get(key);
		} else {
			value = preferences.getString(key, defaultValue);
			stringCache.put(key, value);
		}
		return value;
	}

	public void putInt(String key, int value) {
		if(intCache.containsKey(key)) {
			intCache.remove(key);
		}
		intCache.put(key, Integer.valueOf(value));
		// Only staged; the file is written on save.
		editor.putInt(key, value);
	}

	
	public void putBoolean(String key, boolean value) {
		if(boolCache.containsKey(key)) {
			boolCache.remove(key);
		}
		boolCache.put(key, Boolean.valueOf(value));
		editor.putBoolean(key, value);
	}

	public void putLong(String key, long value) {
		if(longCache.containsKey(key)) {
			longCache.remove(key);
		}
		longCache.put(key, Long.valueOf(value));
		editor.putLong(key, value);
	}

	public void putString(String key, String value) {
		if(stringCache.containsKey(key)) {
			stringCache.remove(key);
		}
		stringCache.put(key, value);
		editor.putString(key, value);
	}
	
	public boolean hasKey(String key, Const.PREF_TYPE type) {
		boolean result;
		switch (type) {
		case INT:
			result = intCache.containsKey(key);
			if (!result) {
				// INT and LONG use -1 as the absence marker, so a key stored with the value -1 and
				// not yet cached is reported as absent.
				int stored = preferences.getInt(key, -1);
				if (stored != -1) {
					result = true;
				}
			}
			break;
		case BOOL:
			// BOOL, FLOAT and STRING ask the file directly whether the key exists.
			result = boolCache.containsKey(key) || preferences.contains(key);
			break;
		case LONG:
			result = longCache.containsKey(key);
			if (!result) {
				long stored = preferences.getLong(key, -1);
				if (stored != -1) {
					result = true;
				}
			}
			break;
		case FLOAT:
			result = floatCache.containsKey(key) || preferences.contains(key);
			break;
		case STRING:
			result = stringCache.containsKey(key) || preferences.contains(key);
			break;
		default:
			result = false;
		};
		return result;
	}
	
	public void save() {
		// commit writes every staged put to disk synchronously on the calling thread.
		editor.commit();
	}
}
