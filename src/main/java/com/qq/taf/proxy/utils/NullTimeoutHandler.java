/*
 * TimeoutHandler whose timeout callback ignores every key, value and age.
 */
package com.qq.taf.proxy.utils;

/** 
 * 代理空实现，什么隐藏操作都不处理 
 */
public class NullTimeoutHandler<K,V> implements TimeoutHandler<K,V> {

    @Override
    public void timeout(K k, V v, long aliveTime) {
        
    }

}
