/*
 * Cache subclass that fills itself with a fresh LocationManager when CommonCache needs one; the
 * owner reference is kept but not read here.
 */
package com.tencent.camera.res.location;

import com.tencent.camera.res.location.provider.LocationManager;
import com.tencent.camera.tool.ReferenceCache;

class LocationLoader extends ReferenceCache {

    final CommonCache owner;

    LocationLoader(CommonCache owner, byte mode) {
        super(mode);
        this.owner = owner;
    }

    @Override
    protected void onCreate()
    {
        cacheIfAbsent(new LocationManager());
    }

}
