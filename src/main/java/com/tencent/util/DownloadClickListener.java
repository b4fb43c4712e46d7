/*
 * Dialog button handler that opens its stored URL with an ACTION_VIEW intent through its stored
 * context. NetworkUtil.showDownloadDialog attaches it to the confirm button.
 */
package com.tencent.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.qqcamera.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final String downloadUrl;
	final Context context;

	DownloadClickListener(String url, Context ctx){
		this.downloadUrl = url;
		context = ctx;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, int i) {
		try{
			final Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(this.downloadUrl));
			this.context.startActivity(intent);
		} catch (Exception e){
			e.printStackTrace();
			Toast.makeText(context, R.string.download_tools_not_exist, Toast
					.LENGTH_LONG).show();
		}
	}
}
