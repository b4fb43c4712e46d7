package com.tencent.CloudService.NetworkBase;

public class CheckNetwork$NetworkState {
  public boolean mIsConnected = false;
  public boolean mIsWifi = false;
  public boolean mIsWap = false;
  public boolean mIs2G = false;
  public boolean mIs3G = false;
  public int mConnectedCount = 0;
  public int mWifiStrength = 0;
}
