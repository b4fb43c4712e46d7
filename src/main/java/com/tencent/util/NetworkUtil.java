/*
 * Static helpers that ask the connectivity and telephony services whether a network, Wi-Fi or
 * mobile link is connected, classify the active link as a number, and find a local IPv4 address.
 * Two further helpers start UI actions: a share intent limited to one package, and a download
 * prompt whose confirm button hands its URL to DownloadClickListener. No state is kept between
 * calls.
 */
package com.tencent.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qqcamera.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtil {

	private static final String TAG = NetworkUtil.class.getSimpleName();

	/**
	 * Any failure, such as a null context, becomes null, so null means either no active network or
	 * a failed lookup.
	 */
	public static NetworkInfo getActiveNetwork(Context context) {
	    try {
		    final ConnectivityManager cm = (ConnectivityManager) context
			        .getSystemService
			                (Context.CONNECTIVITY_SERVICE);
		    return cm.getActiveNetworkInfo();
	    }catch (Throwable tr) {
		    return null;
	    }
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getActiveNetwork(context);
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Reports on the Wi-Fi link even when it is not the active network, and needs it both
	 * available and connected; isMobileAvailable does the same for mobile data.
	 */
	public static boolean isWifiAvailable(Context context) {
		if (context == null) {
			return false;
		}
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService
				                (Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager
				.TYPE_WIFI);
		return (networkInfo != null
				&& networkInfo.isAvailable() && networkInfo.isConnected());
	}

	public static boolean isMobileAvailable(Context context) {
		if (context == null) {
			return false;
		}
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService
				(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager
				.TYPE_MOBILE);
		return (networkInfo != null
				&& networkInfo.isAvailable() && networkInfo.isConnected());
	}

	/**
	 * Return network type, 0=N/A or other, 1=Wi-Fi, 2=3G, 3=2G
	 */
	public static int getNetworkType(Context context) {
		// Stays 0 when the active network is unavailable or not connected, is neither Wi-Fi nor
		// mobile, or is a mobile subtype absent from both lists below.
		int result = 0;
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService
				(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNet = cm.getActiveNetworkInfo();
		if (activeNet == null) {
			return 0;
		} else if (activeNet != null
				&& activeNet.isAvailable()
				&& activeNet.getState() == NetworkInfo.State.CONNECTED) {
			switch (activeNet.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					result = 1;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					// An EDGE link returns 3 at once and an HSPA link returns 2, bypassing result.
					switch (activeNet.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							return 3;

						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							return 2;
					}
			}
		}

		return result;
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}

	/**
	 * Returns the first non-loopback IPv4 address in enumeration order, trimmed, or an empty
	 * string when none is found or the interface list cannot be read.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress
							.getHostAddress()) && !inetAddress.getHostAddress()
							.equals("null") && inetAddress.getHostAddress() != null) {
						return inetAddress.getHostAddress().trim();
					}
				}
			}

		} catch (SocketException e) {
		}
		return "";
	}

	public static void shareImage(String packageName, String path, Context context) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_SUBJECT, "MeiPai");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
		try{
			context.startActivity(Intent.createChooser(intent, "分享"));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The dialog ignores back and outside taps, so a button must be pressed; message is a string
	 * resource id, and cancel only closes the dialog.
	 */
	public static void showDownloadDialog(final String downloadUrl, final Context context,
			int message){
		new AlertDialog.Builder(context).setCancelable(false)
				.setMessage(message).setPositiveButton(R.string.gotodownload,
				new DownloadClickListener(downloadUrl, context))
				.setNegativeButton(R.string.canceldownload,
						null).show();
	}
}
