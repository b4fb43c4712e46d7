/*
 * Getter used while the cache holds its value strongly; returns owner.object directly.
 */
package com.tencent.camera.tool;

class StrongGetter implements Holder
{
    final ReferenceCache owner;

    StrongGetter(ReferenceCache cache)
    {
        this.owner = cache;
    }

    @Override
    public Object get()
    {
        return this.owner.object;
    }
}
