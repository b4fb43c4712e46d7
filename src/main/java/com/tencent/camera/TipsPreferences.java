/*
 * Process-wide store that decides when first-use tips are due, backed by a private
 * SharedPreferences file. init must run before getInstance, which returns null until then. The
 * constructor reads the install time and the flags into fields once. Tips become due a fixed time
 * after the first run, and the mark and disable methods switch them off for good, committing only
 * when a flag actually changes.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class TipsPreferences {

	Context appContext;
	SharedPreferences prefs;

	public static TipsPreferences instance = null;

	public static TipsPreferences getInstance() {
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new TipsPreferences(context);
		}

	}

	private TipsPreferences(Context context) {
		// Holds the application context, so the singleton does not keep the caller's context
		// alive.
		appContext = context.getApplicationContext();
		prefs = appContext.getSharedPreferences("tips_prefrence",
				Context.MODE_PRIVATE);

		loadInstallTime();
		previewEnabled = prefs.getBoolean("picture_preview", true);
		touchPictureDone = prefs.getBoolean("touch_picture", false);
		longPictureDone = prefs.getBoolean("long_picture_continue", false);
	}

	boolean previewEnabled;

	public boolean isPreviewEnabled() {
		return previewEnabled;
	}

	public void disablePreview() {
		if (previewEnabled) {
			previewEnabled = false;
			prefs.edit().putBoolean("picture_preview", previewEnabled)
					.commit();
		}
	}

	long installTime;

	public void loadInstallTime() {
		// Load our own install time, storing it on first run
		installTime = prefs.getLong("intsall_time", 0);
		// A stored value of zero means nothing was saved yet, so the first run records the current
		// time and later runs keep it.
		if (installTime == 0) {
			installTime = System.currentTimeMillis();
			prefs.edit().putLong("intsall_time", installTime).commit();
		}
	}

	boolean touchPictureDone;

	public boolean isTouchTipDue() {

		long sinceInstallMS = System.currentTimeMillis() - installTime;
		// Due once more than 24 hours (86,400,000 ms) have passed since install, unless already
		// done.
		return !touchPictureDone && sinceInstallMS > 60 * 60 * 24 * 1000;
	}

	public void markTouchPictureDone() {
		if (!touchPictureDone) {
			this.touchPictureDone = true;
			prefs.edit().putBoolean("touch_picture", touchPictureDone)
					.commit();
		}
	}

	boolean longPictureDone;

	public boolean isLongPictureTipDue() {

		long sinceInstallMS = System.currentTimeMillis() - installTime;
		// Due once more than 36 hours (129,600,000 ms) have passed since install, unless already
		// done.
		return !longPictureDone && sinceInstallMS > 60 * 60 * 36 * 1000;

	}

	public void markLongPictureDone() {
		if (!longPictureDone) {
			this.longPictureDone = true;
			prefs.edit().putBoolean("long_picture_continue", longPictureDone)
					.commit();

		}
	}

}
