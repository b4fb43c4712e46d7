// Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): the ordered parameters of an API call.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public void add(String key, int value) {
		values.put(key, String.valueOf(value));
	}

	public void remove(String key) {
		values.remove(key);
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public Map<String, String> asMap() {
		return values;
	}
}
