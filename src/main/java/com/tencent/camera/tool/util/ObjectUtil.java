/*
 * Null-related helpers, plus a wait wrapper that restores the thread's interrupt flag instead of
 * propagating InterruptedException.
 */
package com.tencent.camera.tool.util;

public class ObjectUtil {
    
    public static void waitOn(Object o) {
        try {
            // The caller must hold o's monitor, or IllegalMonitorStateException is thrown. The
            // call returns on notify, interrupt or spurious wakeup, so callers recheck their
            // condition.
            o.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    
    public static final Object checkNotNull(Object object) {
        if (object == null) { throw new NullPointerException(); }
        return object;
    }
    
    public static final boolean equals(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }
    
}
