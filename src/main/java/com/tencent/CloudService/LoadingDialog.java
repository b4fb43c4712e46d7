/*
 * Shows one shared spinner dialog that cannot be cancelled. show creates it only when none exists,
 * so later calls are ignored until dismiss closes it and clears the reference.
 */
package com.tencent.CloudService;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	
	private Context mContext;
	private static ProgressDialog mProgressDialog;
	
	public static void show(Context context)
	{
		if(mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setTitle("提示");
			mProgressDialog.setMessage("正在获取数据，请稍后...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}
	
	public static void dismiss()
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
