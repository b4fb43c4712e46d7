/*
 * Listener for finished uploads and downloads and for download progress; each call carries the
 * affected TransportFileItem.
 */
package com.tencent.CloudService.CloudObserver;

import com.tencent.CloudService.TransportFileItem;

public interface CloudTransportObserver extends CloudObserverBase {
  /**
   * 传输完成,上传和下载
   * */
  public void transportComplete(boolean isDownload, int nResultCode, TransportFileItem transportFileItem);

  /**
   * 传输进度，下载时用
   * */
  public void downloadTransportStatus(TransportFileItem transportFileItem);
}
