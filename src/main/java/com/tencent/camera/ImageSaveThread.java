/*
 * Background thread that turns queued save requests into SavedImage entries with content URIs,
 * which a consumer then takes in order. All queue access goes through this object's monitor.
 * enqueueSave adds a request and notifies. run() handles one request per pass and notifies.
 * takeResult waits until the request queue drains. createSavedImage builds an entry on the
 * caller's thread without using either queue. After finish(), the loop ends, pending requests are
 * dropped, and URIs made but not yet taken are deleted.
 */
package com.tencent.camera;

import android.content.ContentResolver;

import com.tencent.camera.tool.ConcreteTimedCache;

import java.util.ArrayList;

class ImageSaveThread extends Thread {
	    /**
	     * Requests waiting for a URI, handled oldest first.
	     */
	    private ArrayList saveQueue = new ArrayList();
	    /**
	     * Entries whose URI exists but that takeResult has not yet returned.
	     */
	    private ArrayList resultQueue = new ArrayList();

	    /**
	     * Set by finish() and read by run() under the same lock.
	     */
	    private boolean finished;

	    /**
	     * Volatile because it is set without the lock. It is copied into each request at enqueue
	     * time, so switching cameras later doesn't rename an earlier shot.
	     */
	    private volatile int cameraId = 0;

	    public ImageSaveThread() {
	        // The thread starts as soon as it is constructed.
	        start();
	    }

	    public void setCameraId(int cameraId) {
	        this.cameraId = cameraId;
	    }

	    public synchronized void enqueueSave(ContentResolver resolver, long dateTaken,
	            int width, int height, int orientation) {

	        // Orientation 90 or 270 swaps the sizes, so 4000x3000 at 90 becomes 3000 wide and 4000
	        // high.
	        if (orientation % 180 != 0) {
	            int tmp = width;
	            width = height;
	            height = tmp;
	        }

	        SaveRequest request = new SaveRequest(this);
	        request.resolver = resolver;
	        request.dateTaken = dateTaken;
	        request.mWidth = width;
	        request.mHeight = height;
	        request.cameraId = cameraId;

	        saveQueue.add(request);
	        // Wakes run() if it is waiting for work.
	        notifyAll();
	    }

	    public synchronized SavedImage createSavedImage(ContentResolver resolver, long dateTaken,
	        int width, int height, int orientation) {

	        int tmp = 0;
	        int imageWidth = 0;
	        int imageHeight = 0;

	        if (orientation % 180 != 0) {
	            tmp = width;
	            imageWidth = height;
	            imageHeight = tmp;
	        } else {
	            imageWidth = width;
	            imageHeight = height;
	        }
	        SavedImage image = new SavedImage(this);
	        image.fileName = ConcreteTimedCache.buildFileName(dateTaken);
	        // Front camera files get an "_f" suffix. This uses the current cameraId rather than a
	        // queued one.
	        if (CameraHolder.isFrontCamera(cameraId)) {
	            image.fileName += "_f";
	        }
	        image.mUri = ImageWriter.createUri(resolver, image.fileName, dateTaken, imageWidth,
	            imageHeight);
	        return image;
	    }

	    public synchronized SavedImage takeResult() {
	        SavedImage result = null;

	        // A ready result is returned at once, with no waiting.
	        if (resultQueue.size() > 0) {
	            result = (SavedImage) resultQueue.remove(0);
	        } else {
	            // wait() releases the lock so run() can work. When both queues are empty, an empty
	            // SavedImage with null name and URI is returned instead of blocking.
	            while (saveQueue.size() > 0) {
	                try {
	                    wait();
	                } catch (InterruptedException ignored) {
	                }
	            }

	            if (resultQueue.size() > 0) {
	                result = (SavedImage) resultQueue.remove(0);
	            } else {
	                result = new SavedImage(this);
	            }
	        }

	        return result;
	    }

	    @Override
	    public synchronized void run() {
	        while (!finished) {
	            // One request per pass, then notifyAll lets takeResult waiters recheck.
	            if (saveQueue.size() > 0) {
	                processNextSave();
	                notifyAll();
	            } else {
	                try {
	                    wait();
	                } catch (InterruptedException ignored) {
	                }
	            }
	        }
	        
	        // Reached only after finish().
	        discardPending();
	    }

	    public synchronized void finish() {
	        finished = true;
	        notifyAll();
	    }

	    private void processNextSave() {
	        SaveRequest request = (SaveRequest) saveQueue.remove(0);

	        SavedImage image = new SavedImage(this);
	        image.fileName = ConcreteTimedCache.buildFileName(request.dateTaken);
	        if (CameraHolder.isFrontCamera(request.cameraId)) {
	            image.fileName += "_f";
	        }

	        image.mUri = ImageWriter.createUri(request.resolver, image.fileName, request.dateTaken,
	            request.mWidth, request.mHeight);
	        // The resolver is kept so discardPending can delete this URI later.
	        image.resolver = request.resolver;
	        resultQueue.add(image);
	    }

	    public synchronized void discardPending() {
	        saveQueue.clear();
	        for (int i = 0; i < resultQueue.size(); ++i) {
	            ImageWriter.deleteUri(((SavedImage)resultQueue.get(i)).resolver,
	                ((SavedImage)resultQueue.get(i)).mUri);
	        }
	        resultQueue.clear();
	    }
	}
