package com.tencent.gallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ThreadPoolTest {
    @Test
    public void aJobsResultReachesTheFutureAndTheListener() throws Exception {
        final AtomicReference<Future> done = new AtomicReference<Future>();
        final CountDownLatch latch = new CountDownLatch(1);
        Future f = new ThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                return "result";
            }
        }, new FutureListener() {
            @Override
            public void onFutureDone(Future future) {
                done.set(future);
                latch.countDown();
            }
        });
        assertEquals("result", f.get());
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertSame(f, done.get());
    }

    @Test
    public void cancellingTellsTheRunningJobAndItsListener() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final AtomicInteger cancels = new AtomicInteger();
        Future f = new ThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                jc.setCancelListener(new JobListener() {
                    @Override
                    public void onCancel() {
                        cancels.incrementAndGet();
                    }
                });
                started.countDown();
                while (!jc.isCancelled()) Thread.yield();
                return null;
            }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        f.cancel();
        assertNull(f.get());
        assertTrue(f.isCancelled());
        assertEquals(1, cancels.get());
    }

    @Test
    public void anInterruptedCallerOfGetStillGetsTheResult() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        Future f = new ThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    return null;
                }
                return "result";
            }
        });
        final Thread caller = Thread.currentThread();
        caller.interrupt();
        Thread releaser = new Thread() {
            @Override
            public void run() {
                // The job ends only once the caller waits in get.
                while (caller.getState() != Thread.State.WAITING) Thread.yield();
                release.countDown();
            }
        };
        releaser.setDaemon(true);
        releaser.start();
        assertEquals("result", f.get());
        assertTrue(Thread.interrupted());
    }

    @Test
    public void aPoolOnAnotherRunsNoMoreThanItsLimitAtOnce() throws Exception {
        ThreadPool limited = new ThreadPool(new ThreadPool(), 2);
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger most = new AtomicInteger();
        Future[] futures = new Future[6];
        for (int i = 0; i < futures.length; i++) {
            futures[i] = limited.submit(new ImageSource() {
                @Override
                public Object run(DecodeOptions jc) {
                    int now = running.incrementAndGet();
                    most.accumulateAndGet(now, Math::max);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return null;
                    }
                    running.decrementAndGet();
                    return now;
                }
            });
        }
        for (Future f : futures) f.get();
        assertTrue(most.get() <= 2);
    }
}
