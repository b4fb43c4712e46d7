/*
 * Saves the activity's processed bitmap to a given URI off the main thread. onPreExecute puts a
 * spinner over the image layout, doInBackground writes a JPEG at quality 85 through the content
 * resolver, and onPostExecute dismisses the spinner, reports RESULT_OK, finishes the activity and
 * clears its saveTask reference. If an IOException occurs while writing, the spinner is dismissed
 * and saveTask cleared, but no result is reported and the activity stays open.
 */
package com.tencent.PhotoEditor.face;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.tencent.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.camera.tool.util.BaseReferenceCache;
import com.tencent.qqcamera.R;

import java.io.IOException;
import java.io.OutputStream;

class SaveImageTask extends AsyncTask<Void, Void, Void> {

	final FaceActivityHolder outer;

	final Uri uri;

	private boolean saveFailed;

	SaveImageTask(FaceActivityHolder context, Uri saveUri) {
		this.outer = context;
		this.uri = saveUri;
	}

	/**
	 * Runs on the background thread. It reads the bitmap from the activity's processor but touches
	 * no views.
	 */
	protected Void saveImage(Void... unused) {
		Bitmap saveBitmap = this.outer.activity.engine.getProcessedBitmap();
		ContentResolver resolver = this.outer.activity.getContentResolver();
		OutputStream stream = null;
		try
		{
			stream = resolver.openOutputStream(this.uri);
			saveBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
			stream.close();
		} catch (IOException e) {
			this.saveFailed = true;
		} finally {
			// Closes the stream on every path, which covers the case where opening or compressing
			// throws before the explicit close.
			BaseReferenceCache.closeQuietly(stream);
		}
		return null;
	}

	/**
	 * Runs on the UI thread after saveImage returns, so calls on the dialog and the activity are
	 * made from the main thread here.
	 */
	protected void onSaveFinished(Void unused) {
		if (this.outer.activity.progressDialog != null) {
			this.outer.activity.progressDialog.dismiss();
			this.outer.activity.progressDialog = null;
		}
		if (this.saveFailed) {
			this.outer.activity.saveTask = null;
			return;
		}
		this.outer.activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		this.outer.activity.setResult(Activity.RESULT_OK);
		this.outer.activity.finish();
		this.outer.activity.saveTask = null;
		this.outer.activity.finishFlow();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveImage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSaveFinished(result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog disables only the direct children of image_view_layout, and re-enables them
		// when it is dismissed.
		this.outer.activity.progressDialog = SpinnerProgressDialog
				.showFor((ViewGroup) this.outer.activity
						.findViewById(R.id.image_view_layout));
	}
}
