package com.tencent.gallery.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs jobs on background threads. submit returns a Future for the result and calls the
 * listener, if any, when the job is done. A pool made on top of another runs at most the given
 * number of jobs at once, on the other pool's threads.
 */
public class ThreadPool {
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_TIME = 10;

    private final Executor mExecutor;

    public ThreadPool() {
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public ThreadPool(ThreadPool parent, int maxRunning) {
        mExecutor = new LimitedExecutor(parent.mExecutor, maxRunning);
    }

    public Job submit(ImageSource job, FutureListener listener) {
        Worker w = new Worker(job, listener);
        mExecutor.execute(w);
        return w;
    }

    public Job submit(ImageSource job) {
        return submit(job, null);
    }

    private static class LimitedExecutor implements Executor {
        private final Executor mParent;
        private final LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<Runnable>();
        private int mFree;

        LimitedExecutor(Executor parent, int maxRunning) {
            mParent = parent;
            mFree = maxRunning;
        }

        @Override
        public synchronized void execute(Runnable r) {
            mQueue.add(r);
            next();
        }

        private synchronized void next() {
            while (mFree > 0 && !mQueue.isEmpty()) {
                final Runnable r = mQueue.poll();
                mFree--;
                mParent.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            r.run();
                        } finally {
                            synchronized (LimitedExecutor.this) {
                                mFree++;
                            }
                            next();
                        }
                    }
                });
            }
        }
    }

    private static class Worker implements Runnable, Job, DecodeOptions {
        private final ImageSource mJob;
        private final FutureListener mListener;
        private volatile boolean mIsCancelled;
        private boolean mIsDone;
        private Object mResult;
        private JobListener mCancelListener;
        private volatile Thread mThread;

        Worker(ImageSource job, FutureListener listener) {
            mJob = job;
            mListener = listener;
        }

        @Override
        public void run() {
            Object result = null;
            mThread = Thread.currentThread();
            if (!mIsCancelled) {
                try {
                    result = mJob.run(this);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            mThread = null;
            synchronized (this) {
                mResult = result;
                mIsDone = true;
                notifyAll();
            }
            if (mListener != null) mListener.onFutureDone(this);
        }

        @Override
        public synchronized void cancel() {
            if (mIsCancelled) return;
            mIsCancelled = true;
            if (mCancelListener != null) mCancelListener.onCancel();
        }

        @Override
        public void interrupt() {
            cancel();
            Thread thread = mThread;
            if (thread != null) thread.interrupt();
        }

        @Override
        public boolean isCancelled() {
            return mIsCancelled;
        }

        @Override
        public synchronized Object get() {
            waitDone();
            return mResult;
        }

        private void waitDone() {
            boolean interrupted = false;
            while (!mIsDone) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    interrupted = true;
                }
            }
            if (interrupted) Thread.currentThread().interrupt();
        }

        @Override
        public synchronized void setCancelListener(JobListener listener) {
            mCancelListener = listener;
            if (mIsCancelled && mCancelListener != null) mCancelListener.onCancel();
        }
    }
}
