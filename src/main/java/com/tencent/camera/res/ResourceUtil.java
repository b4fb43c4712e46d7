/*
 * Static helpers that invoke a resource's protected lifecycle hooks on behalf of the holders in
 * this package.
 */
package com.tencent.camera.res;

abstract class ResourceUtil extends Resource {
    public static final Resource create(Resource resource){
    	resource.onCreate();
    	return resource;
    }
    
    public static final void destroy(Resource resource) {
    	resource.onRelease();
    }
}
