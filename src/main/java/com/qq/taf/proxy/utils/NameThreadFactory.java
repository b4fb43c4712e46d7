/*
 * Creates threads named with a fixed prefix, an underscore and a counter that starts at 1, for
 * example TimeProvider_1 and then TimeProvider_2. The counter is atomic, so concurrent calls get
 * distinct suffixes.
 */
package com.qq.taf.proxy.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** 自定义名字ThreadFactory*/
public class NameThreadFactory implements ThreadFactory {

    /** name*/
    private String name;
    /** count*/
    private AtomicInteger count;

    /**
     * ThreadFactory
     * 
     * @param name
     *            name
     */
    public NameThreadFactory(String name) {
        this.name = name;
        count = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "_" + String.valueOf(count.getAndIncrement()));
        return thread;
    }
}
