/*
 * Success callbacks that deliver an HTTP result as text or raw bytes together with its status
 * code.
 */
package com.tencent.util;

public interface ResponseCallback extends ErrorCallback {

    /**
     * 字符串结果
     */
    void onStringResult(String result, int statusCode);

    /**
     * 文件字节结果
     */
    void onBytesResult(byte[] result, int statusCode);

}
