/*
 * Runs process-wide startup: it settles the device camera configuration, then initialises the
 * camera manager, the settings context, the filter tools and the sound player. A saved
 * configuration is reused only when it was stored and its recorded app version equals the current
 * one; otherwise it is computed again. onTerminate releases the camera manager. It also starts the
 * event report queue (ReportHelper), which push clicks and version changes report to.
 */
package com.tencent.camera;

import android.content.SharedPreferences;

import com.valtetor.filter.FilterManager;
import com.tencent.camera.res.App;
import com.tencent.camera.tool.util.StorageUtil;
import com.tencent.common.SoundPlayer;
import com.tencent.device.Logger;
import com.tencent.report.ReportHelper;

public class CameraApplication extends App {
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("DeviceMatchParse", "start");
		SharedPreferences sharedPreferences = getSharedPreferences("deviceConfig_Preference", MODE_PRIVATE);
		// A missing stored version reads as "1.0", so it counts as a match only when the current
		// version is also "1.0".
		if(sharedPreferences.getBoolean("deviceconfig_saved", false) && sharedPreferences.getString("app_version_new", "1.0").equals(DeviceConfig.getAppVersion(this))) {
			DeviceConfig.loadSavedProperties(this.getApplicationContext());
			Logger.debug("DeviceMatchParse", "*************second");
		} else {
			DeviceConfig.initDeviceConfig(this.getApplicationContext());
			Logger.debug("DeviceMatchParse", "************first");
		}
	       
		CameraHolder.getInstance();
		PhotoSettings.mContext = this;
		StorageUtil.mContext = this;
		FilterManager.InitializeTools(this);
		SoundPlayer.getInstance(this);
		ReportHelper.getInstance().init(this);
		CameraEnvironment.getInstance().attach(this);
	}
  
	@Override
	public void onTerminate() {
		super.onTerminate();
		CameraHolder.getInstance().release();
	}
}
