/*
 * Keeps the list of running transport tasks and starts each accepted task on a new thread. The
 * list and lock are static, so every ThreadManager shares them. add refuses any task while one is
 * listed, which keeps transfers to one at a time. A task stays counted until stop or stop(id)
 * cancels and removes it, so a finished task must be stopped by id before another can start.
 */
package com.tencent.CloudService;

import com.tencent.CloudService.NetworkOperating.TransportTask;

import java.util.ArrayList;

//—— 線程管理類
public class ThreadManager {
    private static final String TAG = "ThreadManager";

    private static ArrayList mTasks = new ArrayList(); 
    private static byte [] mThreadLock = new byte[0];		// 線程鎖

    public int activeCount() {
        synchronized (mThreadLock) {
            return mTasks.size();
        }
    }
    public boolean add(TransportTask task) {
        synchronized (mThreadLock) {
        	boolean result = false;
            if (mTasks.size() < 1) {
                mTasks.add(task);
                new Thread(task).start();
                result = true;
            }
            return result;
        }
    }

    public void stop() {
        synchronized (mThreadLock) {
        	for (int i = 0; i < mTasks.size(); i++)
        		((TransportTask)mTasks.get(i)).cancel();
        	mTasks.clear();
        }
    }

    public boolean stop(long taskId) {
        synchronized (mThreadLock) {
            boolean result = false;
            for (int i = 0; i < mTasks.size(); i++) {
                if (((TransportTask)mTasks.get(i)).mTaskId == taskId) {
                	((TransportTask)mTasks.get(i)).cancel();
                	mTasks.remove(i);
                    result = true;
                    break;
                }               
            }
            return result;
        }
    }
}
