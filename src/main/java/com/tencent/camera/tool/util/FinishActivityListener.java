/*
 * Dialog click listener that finishes the activity given at construction, whichever button was
 * pressed.
 */
package com.tencent.camera.tool.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener
{
	final Activity activity;

	FinishActivityListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}
}
