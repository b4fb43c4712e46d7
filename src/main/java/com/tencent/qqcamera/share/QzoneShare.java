/*
 * Lazily created singleton that sends an image with text to one fixed package through an
 * ACTION_SEND intent. init must be given a Context before isQzoneInstalled or shareImage is
 * called, because both use it. isQzoneInstalled returns true only when the package is installed
 * and one of its activities matches the same intent that shareImage starts.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QzoneShare {
	private static QzoneShare instance;
	private static ArrayList mObservers;
	private static final int[] ports = { 80, 8080 };
	private String text = "";
	private Context mContext;

	private QzoneShare() {
		if (mObservers == null) {
			mObservers = new ArrayList();
		}
	}

	public static QzoneShare getInstance() {
		if (instance == null)
			instance = new QzoneShare();
		return instance;
	}

	public void init(Context context) {
		mContext = context;
	}

	public boolean isQzoneInstalled() {
		boolean isEnable = false;
		try {
			if (isPackageInstalled(mContext, "com.qzone")) {
				// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
				// createShareIntent adds.
				int flags = PackageManager.MATCH_DEFAULT_ONLY;
				Intent intent = createShareIntent();
				// If init was never called, mContext is null; the exception is caught and the
				// result is false.
				List infoList = mContext.getPackageManager()
						.queryIntentActivities(intent, flags);
				if (infoList.size() > 0)
					isEnable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEnable;
	}

	public boolean shareImage(String pathText, String imgPath) {
		boolean noException = false;
		try {
			Intent intent = createShareIntent();
			Bundle bundle = new Bundle();
			bundle.putString(Intent.EXTRA_TEXT, pathText);
			bundle.putParcelable(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(imgPath)));
			intent.putExtra("SHARE_SUBTYPE", 202);
			intent.putExtras(bundle);
			// A failure to start, such as no matching activity, is caught, shown as a short toast,
			// and returned as false.
			mContext.startActivity(intent);
			noException = true;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "分享出现异常", Toast.LENGTH_SHORT).show();
		}
		return noException;
	}

	private Intent createShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.qzone");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("image/*");
		return intent;
	}

	public static boolean isPackageInstalled(Context context,
			String packageName) {
		try {
			// Any exception, such as NameNotFoundException for an absent package, counts as not
			// installed.
			context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
