/*
 * Warms up camera and gallery code on a background thread. It reads the camera version last stored
 * in the filter preferences. Only when that matches the given version does it load a few classes,
 * initialise the filter tools, preload the app, and set up photo settings and bucket config. Any
 * failure is printed, and the thread then simply ends.
 */
package com.tencent.camera;

import com.valtetor.filter.FilterManager;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.gallery.util.BucketConfig;

public class CameraInitThread  extends Thread
{
	public CameraInitThread(GalleryAppImpl app,String version)
	{
		this.app=app;
		this.version=version;
	}
	@Override
	public void run()
	{
		String lastCameraVersion = FilterRecordPrefs.getInstance().getString("camera_version", "1.0");
				
		if (lastCameraVersion.equals(version)) {
			// Preload frequently used classes
			try {
				Class.forName(GalleryConfig.class.getName());
				Class.forName(CameraActivity.class.getName());
				Class.forName(CameraManager.class.getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// This is kept apart from the class loading above, so a class that cannot be found
			// does not stop these initialisation calls.
			try {
				FilterManager.InitializeTools(app, false);
				app.preload();
				PhotoSettings.getInstance();
				BucketConfig.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}
	private GalleryAppImpl app;

	private String version;

}
