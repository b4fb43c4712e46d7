/*
 * Failure callbacks shared by DownloadListener and ResponseCallback.
 */
package com.tencent.util;

public interface ErrorCallback {

    /**
     * 错误结果
     */
    void onFailureWithCode(Exception e, int statusCode);

    /**
     * 错误结果
     */
    void onFailure(Exception e);
}
