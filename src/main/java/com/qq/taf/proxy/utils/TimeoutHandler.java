/*
 * A callback that receives an expired key, its value and its alive time.
 */
package com.qq.taf.proxy.utils;

public interface TimeoutHandler<K, V> {

	void timeout(K k, V v, long aliveTime);

}
