/*
 * Downloads one HTTP resource to dstFolder/fileName on whatever thread runs it and reports through
 * a DownloadListener. run validates its inputs, ensures the folder exists, recreates the target
 * file and issues a GET. It can check free space against the content length, then streams to disk
 * while reporting progress, and ends by sending 100 and completion. Errors found before streaming
 * go to onDownloadError, while thrown exceptions go to onFailureWithCode with -1. The listener is
 * cleared at the end of run, so each instance reports for one run only.
 */
package com.tencent.util;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.exception.DstFolderIsFileException;
import com.tencent.exception.HttpStatusException;
import com.tencent.exception.SdCardFullException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载任务，用于后台下载，并提供进度更新
 */
public class DownloadTask extends BaseTask {
    private String mUrl;
    private String dstFolder;
    private String fileName;
    private DownloadListener listener;
    /**
     * When true, free space is checked before writing and intermediate progress is reported. When
     * false, totalBytes stays 0 and only the final 100 is sent.
     */
    private boolean checkSpace;

    /**
     * Set from the response content length, which is -1 when the server sends none; that value
     * turns off intermediate progress.
     */
    private long totalBytes;
    private long downloadedBytes;

    /**
     * 构造一个下载任务
     * 
     * @param url 文件Url,必须是http开头
     * @param dstFolder 目标存放本地目录
     * @param fileName 下载保存的本地文件名
     * @param listener 下载监听器
     * @param checkSpace 是否检查剩余空间并回调进度
     */
    public DownloadTask(String url, String dstFolder, String fileName,
            DownloadListener listener, boolean checkSpace) {
        mUrl = url;
        this.dstFolder = dstFolder;
        this.fileName = fileName;
        this.listener = listener;
        this.checkSpace = checkSpace;
    }

    @Override
    public void run() {
        // Invalid input ends the run silently, with no listener call.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(dstFolder)
                || TextUtils.isEmpty(fileName) || !mUrl.startsWith("http")) {
            return;
        }
        File dir = new File(dstFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (dir.isFile() && listener != null) {
            listener.onDownloadError(new DstFolderIsFileException(
                    "Destination folder has same file exists, path = "
                            + dir.getAbsolutePath()));
            return;
        }

        File localFile = new File(dstFolder + File.separator + fileName);

        HttpClient httpClient = null;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        try {
            // Any existing file is deleted and an empty one created first, so a failed download
            // leaves an empty or partial file rather than the old content.
            if (localFile.exists()) {
                localFile.delete();
            }
            localFile.createNewFile();
            httpClient = new DefaultHttpClient();
            HttpParams httpParam = httpClient.getParams();
            // Both the connect timeout and the read timeout are 300000 ms, which is five minutes.
            HttpConnectionParams.setConnectionTimeout(httpParam, 300000);
            HttpConnectionParams.setSoTimeout(httpParam, 300000);
            HttpConnectionParams.setSocketBufferSize(httpParam, 2048);
            HttpUriRequest httpGet = new HttpGet(mUrl);
            String model = Build.MODEL;
            // Sends the device model in a custom "dm" request header.
            httpGet.setHeader("dm", model);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpResponse.getEntity();
            // Any status other than 200, or a missing body, is reported as an HttpStatusException;
            // the empty file created above is left in place.
            if (entity == null || statusCode != HttpStatus.SC_OK) {
                if (listener != null) {
                    listener.onDownloadError(new HttpStatusException(
                            "http status got exception. code = " + statusCode));
                }
                return;
            }
            if (checkSpace) {
                totalBytes = entity.getContentLength();
                // Needs strictly more free bytes than the content length. An unknown length of -1
                // therefore passes, and the file is then streamed with no intermediate progress.
                if (!AppInstallChecker.hasEnoughSpace(totalBytes)) {
                    if (listener != null) {
                        listener.onDownloadError(new SdCardFullException(
                                "sdcard full when try to download file = "
                                        + mUrl + ", filesize = " + totalBytes));
                    }
                    return;
                }
            }

            inputStream = entity.getContent();
            byte[] bytes = new byte[8192];
            int c;
            fileOutput = new FileOutputStream(localFile);
            // Copies in 8192-byte chunks until read returns -1.
            while ((c = inputStream.read(bytes)) != -1) {
                fileOutput.write(bytes, 0, c);
                if (checkSpace && totalBytes > 0) {
                    // Comparing the percentage before and after each chunk makes the callback fire
                    // only when the whole percent changes. With totalBytes 200000, the first
                    // 8192-byte chunk moves it from 0 to 4 (819200/200000) and the second to 8, so
                    // values in between are never reported.
                    int oldDownload = (int) (downloadedBytes * 100 / totalBytes);
                    downloadedBytes += c;
                    int newDownload = (int) (downloadedBytes * 100 / totalBytes);
                    if (oldDownload != newDownload && listener != null) {
                        listener.onDownloadProgress(newDownload);
                    }
                }
            }
            fileOutput.flush();
            if (listener != null) {
                // 100 is always sent before completion, even when no intermediate progress was
                // reported.
                listener.onDownloadProgress(100);
                listener.onDownloadComplete(localFile);
            }
        } catch (Exception exception) {
            // Exceptions from file creation, the request or the copy end up here and are reported
            // through onFailureWithCode with -1, not through onDownloadError.
            exception.printStackTrace();
            if (listener != null) {
                listener.onFailureWithCode(exception, -1);
            }
        } finally {
            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpClient != null) {
                    // Each run creates its own client, and shutting down its connection manager
                    // releases that client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After this, a second run on the same task reports nothing.
            listener = null;
        }
    }
}
