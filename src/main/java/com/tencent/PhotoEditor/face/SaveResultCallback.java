/*
 * Handles the end of a save by closing the progress spinner, clearing the pending save task, and
 * then either returning the saved image URI to the caller or opening the saver screen, PhotoSaver, with it.
 * Both paths then call finishFlow on the holder's activity.
 */
package com.tencent.PhotoEditor.face;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.PhotoEditor.UriCallback;
import com.tencent.qqcamera.R;

class SaveResultCallback implements UriCallback {

	final FaceActivityHolder outer;

	SaveResultCallback(FaceActivityHolder outer) {
		this.outer = outer;
	}

	@Override
	public void onUriPicked(Uri uri) {
		// The dialog is dismissed and set to null so that later checks find no spinner still
		// showing.
		if (this.outer.activity.progressDialog != null) {
			this.outer.activity.progressDialog.dismiss();
			this.outer.activity.progressDialog = null;
		}

		this.outer.activity.saveTask = null;
		String invoke_flag = this.outer.activity.getIntent().getStringExtra(
				"invoke_from");
		Intent intent = new Intent();
		intent.setData(uri);
		// String.contains tests whether the flag is a substring of "6" or of "5". So a flag of "5"
		// or "6" returns to the caller, while a null flag or one such as "3" goes to the saver
		// screen.
		if (invoke_flag != null && ("6".contains(invoke_flag) || "5".contains(invoke_flag))) {
			// The intent carries the saved URI as its data.
			this.outer.activity.setResult(Activity.RESULT_OK, intent);
			this.outer.activity.finish();
			this.outer.activity.overridePendingTransition(
					R.anim.slide_in_down, R.anim.slide_out_down);
		} else {
			// The saver gets the URI twice, as intent data and as the "URI" extra, plus a "source"
			// extra of "7".
			intent.setClass(this.outer.activity, PhotoSaver.class);
			intent.putExtra("URI", uri);
			Bundle extras = new Bundle();
			extras.putString("source", "7");
			intent.putExtras(extras);
			this.outer.activity.startActivity(intent);
			this.outer.activity.overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			this.outer.activity.setResult(Activity.RESULT_OK, intent);
			this.outer.activity.finish();
		}

		this.outer.activity.finishFlow();
	}
}
