/*
 * Runnable that makes a ReferenceCache load or recover its value through its current getter; the
 * cache field must be set before run.
 */
package com.tencent.camera.tool;

class PrefetchTask implements Runnable
{
    ReferenceCache cache;

    @Override
    public void run()
    {
        this.cache.delegate.get();
    }
}
