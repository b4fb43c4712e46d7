/*
 * Builds a snapshot of the device's connectivity from the Android connectivity, Wi-Fi and
 * telephony services, and judges from it whether a transfer may start. checkNetworkState fills a
 * fresh NetworkState on every call, so nothing is shared between calls; isNetworkReady calls it
 * and then applies signal and time thresholds.
 */
package com.tencent.CloudService.NetworkBase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class CheckNetwork {

  private static final String TAG = "CheckNetwork";

  /**
   * Any exception is printed and swallowed, so the caller gets whatever flags were set before the
   * failure; with no connectivity service every flag keeps its default.
   */
  public static CheckNetwork.NetworkState checkNetworkState(Context context) {

    CheckNetwork.NetworkState networkState = new CheckNetwork.NetworkState();

    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      if (connectivityManager != null) {
        // 获取网络得信息
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network the Wi-Fi entry is read instead, so an idle Wi-Fi adapter still
        // reaches the Wi-Fi branch while mIsConnected stays false.
        if (null == networkInfo)
          networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (null != networkInfo) {
          if (networkInfo.isConnected()) {
            networkState.mIsConnected = true;
          }
          
          int nType = networkInfo.getType();
          String strName = networkInfo.getExtraInfo();

          if (nType == ConnectivityManager.TYPE_WIFI) {
            if (networkInfo.isConnected()) {
              networkState.mIsConnected = true;
            }

            networkState.mIsWifi = true;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // Strength is measured only when a BSSID is reported; otherwise it stays 0, which
            // isNetworkReady rejects.
            if (wifiInfo.getBSSID() != null) {
              try {
                // With 100 levels the RSSI maps onto 0 to 99, the scale isNetworkReady compares
                // with 50; if the call throws, 99 is used.
                networkState.mWifiStrength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
              } catch (Exception e) {
                networkState.mWifiStrength = 99;
              }
            }
          } else {
            // Every non-Wi-Fi type lands here, not only mobile, and exactly one of mIs2G or mIs3G
            // gets set.
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            
            if (isFastConnection(tel.getNetworkType())) {
              networkState.mIs3G = true;
            } else {
              networkState.mIs2G = true;
            }
            
            // WAP is flagged only for mobile connections whose extra info matches one of the two
            // names, ignoring case; the transfer tasks then use a proxy.
            if (nType == ConnectivityManager.TYPE_MOBILE && strName != null) {
              if ((strName.equalsIgnoreCase("cmwap") || strName.equalsIgnoreCase("uniwap"))) {
                networkState.mIsWap = true;
              }
            }
          }
        } else {
          networkState.mIsConnected = false;
        }

        // 获取所有的connection
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();

        // 获取所有connection的状态
        if (null != networks) {
          // Counts every interface in the CONNECTED state, so Wi-Fi and mobile both up gives 2.
          for (int n = 0; n < networks.length; n++) {
            if (networks[n].getState() == NetworkInfo.State.CONNECTED) {
              networkState.mConnectedCount++;
            }
          }
        }
      }
      else{
        networkState.mIsConnected = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return networkState;
  }
  
  /**
   * Types returning true set mIs3G, LTE included; unknown and unlisted codes count as slow and set
   * mIs2G.
   */
  private static boolean isFastConnection(int networkType) {
    switch (networkType) {
      case TelephonyManager.NETWORK_TYPE_1xRTT:
        return false; //~ 50-100 kbps
      case TelephonyManager.NETWORK_TYPE_CDMA:
        return false; // ~ 14-64 kbps
      case TelephonyManager.NETWORK_TYPE_EDGE:
        return false; // ~ 50-100 kbps
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
        return true; // ~ 400-1000 kbps
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
        return true; // ~ 600-1400 kbps
      case TelephonyManager.NETWORK_TYPE_GPRS:
        return false; // ~ 100 kbps
      case TelephonyManager.NETWORK_TYPE_HSDPA:
        return true; // ~ 2-14 Mbps
      case TelephonyManager.NETWORK_TYPE_HSPA:
        return true; // ~ 700-1700 kbps
      case TelephonyManager.NETWORK_TYPE_HSUPA:
        return true; // ~ 1-23 Mbps
      case TelephonyManager.NETWORK_TYPE_UMTS:
        return true; // ~ 400-7000 kbps
      case TelephonyManager.NETWORK_TYPE_EHRPD:
        return true; // ~ 1-2 Mbps
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
        return true; // ~ 5 Mbps
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return true; // ~ 10-20 Mbps
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return false; // ~25 kbps 
      case TelephonyManager.NETWORK_TYPE_LTE:
        return true; // ~ 10+ Mbps
      // Unknown
      case TelephonyManager.NETWORK_TYPE_UNKNOWN:
      default:
        return false;
    }
  }
  
  /**
   * Needs Wi-Fi with strength of at least 50, then a deadTime of at least 20 for activity types 2
   * and 5, or 30 for any other. For example, strength 60 with type 5 and deadTime 25 is ready; the
   * same values with type 1 are not.
   */
  public static boolean isNetworkReady(Context context, int activityType, int deadTime) {
    CheckNetwork.NetworkState network = CheckNetwork.checkNetworkState(context);

    // 只有信号足够强的Wifi才算就绪
    if (!network.mIsWifi || network.mWifiStrength < 50) {
      return false;
    }

    if (activityType == 2 || activityType == 5) {
      if (deadTime < 20) {
        return false;
      }
    } else if (deadTime < 30) {
      return false;
    }

    return true;
  }

    /**
     * Plain result holder; flags start false and counts at 0, so a failed or skipped check reads
     * as offline.
     */
    public static class NetworkState {
      public boolean mIsConnected = false;
      public boolean mIsWifi = false;
      public boolean mIsWap = false;
      public boolean mIs2G = false;
      public boolean mIs3G = false;
      public int mConnectedCount = 0;
      public int mWifiStrength = 0;
    }
}
