package com.tencent.util;

/**
 * <p>
 * 一个task代表一个要放到异步线程池中的任务
 * </p>
 */
public abstract class BaseTask implements Runnable {



}
