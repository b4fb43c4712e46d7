/*
 * Listener for manual and automatic login results, logout, and verification refresh; both login
 * calls also report whether verification is still needed.
 */
package com.tencent.CloudService.CloudObserver;

public interface CloudLoginObserver extends CloudObserverBase {
  public void loginResult(boolean isSuccess, int nResultCode, boolean isNeedVerify);
 
  public void autoLoginResult(boolean isSuccess, int nResultCode, boolean isNeedVerify);
  
  public void logout();
  
  public void loginRefreshVerify(boolean isSuccess, int nResultCode);
}
