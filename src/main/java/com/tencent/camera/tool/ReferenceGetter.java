/*
 * Getter used before loading and after release: it reads the released value back once and drops
 * the reference; if there is none or it was cleared, it calls the owner's onCreate and returns
 * owner.object.
 */
package com.tencent.camera.tool;

import java.lang.ref.Reference;

class ReferenceGetter implements Holder
{
    final ReferenceCache owner;
    Reference reference;

    ReferenceGetter(ReferenceCache cache)
    {
        this.owner = cache;
        this.reference = null;
    }

    @Override
    public Object get()
    {
        if (this.reference != null)
        {
            this.owner.object = this.reference.get();
            this.reference = null;
            if (this.owner.object != null)
                return this.owner.object;
        }
        this.owner.onCreate();
        return this.owner.object;
    }
}
