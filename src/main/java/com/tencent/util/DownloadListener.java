/*
 * Callback contract for DownloadTask covering errors, whole-percent progress from 0 to 100, and
 * completion with the saved file.
 */
package com.tencent.util;

import java.io.File;

public interface DownloadListener extends ErrorCallback {
    /**
     * 下载错误
     */
    void onDownloadError(Exception exception);

    /**
     * 下载完成
     */
    void onDownloadComplete(File downloadFile);

    /**
     * 下载进度，0~100
     */
    void onDownloadProgress(int percent);
}
