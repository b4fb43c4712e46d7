/*
 * Listener for the results of cloud business requests. Each method reports whether the request
 * succeeded and its result code, and most also carry the returned data: sizes and item count, item
 * lists, or a location response.
 */
package com.tencent.CloudService.CloudObserver;

import LBS.MTT.CommLBSRsp;

import java.util.ArrayList;

public interface CloudBusinessObserver extends CloudObserverBase {
  public void getSize(long nTaskId, boolean isSuccess, int nResultCode,
      double absorbSize, double totalSize, int itemCount);

  public void getImageList(long nTaskId, boolean isSuccess, int nResultCode,
      ArrayList itemList);

  public void getThumb(boolean isSuccess, int nResultCode, ArrayList itemList);

  public void deleteImage(boolean isSuccess, int nResultCode);

  public void getPreview(boolean isSuccess, int nResultCode,
      ArrayList itemList);

  public void getLocation(boolean isSuccess, int nResultCode,
      CommLBSRsp commLBSRsp);
}
