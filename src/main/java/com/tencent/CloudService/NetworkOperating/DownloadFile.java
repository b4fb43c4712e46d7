/*
 * Downloads one stored image from the camera service. The item's name, folder and MD5, plus the
 * user key and IMEI, are encoded into a request packet that run posts over HTTP in up to three
 * attempts. Progress is reported only through the inherited setStatus notifications, and on
 * success the raw reply is left in rspData for getRspData.
 */
package com.tencent.CloudService.NetworkOperating;

import LorlaRa.ImageInfo;
import LorlaRa.UserInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkBase.CheckNetwork.NetworkState;
import com.tencent.CloudService.NetworkBase.CloudConfiguration;
import com.tencent.CloudService.TransportFileItem;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class DownloadFile extends TransportTask {
  private static final String TAG = "DownloadFile";

  private TransportFileItem mItem;
  private String vKey;

  /**
   * The item's transport id becomes the task id that observers see.
   */
  public DownloadFile(Context context, TransportFileItem transportFileItem, String vkey) {
    super(context, transportFileItem.mTransportId);
    mItem = transportFileItem;
    vKey = vkey;
  }

  /**
   * Builds a packet for the cameraimg servant's getImage function, which identifies the file by
   * name, folder and MD5 together.
   */
  private byte[] getRequsetData() {
    LorlaRa.UserInfo user = new LorlaRa.UserInfo();
    user.vKey = vKey;
    user.sImei = CloudUtil.getImei();

    ImageInfo imgRsp = new ImageInfo();
    imgRsp.sImageName = mItem.mFileName;
    imgRsp.sFolderPath = mItem.mSrcFileFolder;
    imgRsp.sImgMd5 = mItem.mMd5;
    
    UniPacket pkg = new UniPacket();
    pkg.setServantName("cameraimg");
    pkg.setFuncName("getImage");

    pkg.put("user", user);
    pkg.put("rsp", imgRsp);

    return pkg.encode();
  }

  public void run() {
    byte[] requestData = getRequsetData();
    // A null encoding fails the task at once, with no network attempt.
    if (requestData == null) {
      setStatus(TASK_STATUS_FAIL);
      mIsRunning = false;
      return;
    }

    CheckNetwork.NetworkState networkState;

    long time = System.currentTimeMillis();

    // Without a connection an attempt is counted and the loop retries at once. After an exception
    // or a non-200 reply it is counted and the thread sleeps one second, so three failed requests
    // end after about three seconds of sleep.
    while (mRetryTimes < CloudConfiguration.NETWORK_RETRY_TIMES && mCancel == false) {

      HttpClient httpClient = null;
      try {
        networkState = new CheckNetwork.NetworkState();
        if (mContext != null)
          networkState = CheckNetwork.checkNetworkState(mContext);

        if (mContext != null && networkState.mIsConnected) {
          httpClient = new DefaultHttpClient();
          // This branch runs only when connected, so the timeouts are always 10 seconds to connect
          // and 20 seconds to read.
          httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, networkState.mIsConnected ? 10 * 1000 : 3 * 1000);
          httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, networkState.mIsConnected ? 20 * 1000 : 5 * 1000);

          // 设置Wap的代理
          if (networkState.mIsWap && !CloudConfiguration.isServerSet()) {
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
          }

          // Observers get onTaskStart on each attempt, so it can fire up to three times.
          setStatus(TASK_STATUS_START);

          HttpPost httpPost;
          // An even or odd millisecond count picks between the two service addresses; a server
          // override replaces both.
          if (System.currentTimeMillis() % 2 == 0)
            httpPost = new HttpPost(CloudConfiguration.url(CloudConfiguration.CAMERA_SERVICE_URL_1));
          else
            httpPost = new HttpPost(CloudConfiguration.url(CloudConfiguration.CAMERA_SERVICE_URL_2));
          
          httpPost.addHeader("Content-Type", CONTENT_TYPE);
          httpPost.setEntity(new ByteArrayEntity(requestData));

          HttpResponse httpResponse = httpClient.execute(httpPost);

          // A cancel during the blocking request is seen here and the reply is dropped; because
          // cancel empties the observer list, only observers added after it hear this.
          if (mCancel) {
            setStatus(TASK_STATUS_CANCEL);
            mIsRunning = false;
            return;
          }

          // Only HTTP 200 completes the task; any other status falls through to a counted, delayed
          // retry.
          if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream inputStream = httpEntity.getContent();
            if (inputStream != null)
              this.rspData = CloudUtil.toByteArray(inputStream);

            // Measured from the start of run, so failed attempts and sleeps are included.
            mConsumeTime = (int) (System.currentTimeMillis() - time);

            setStatus(TASK_STATUS_COMPLETE);
            mIsRunning = false;
            return;
          }
        } else {
          // 无网络时立即重试，不等待
          mRetryTimes++;
          continue;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // The finally block also runs on the return and continue paths, and shuts connections down
        // only after the body has been read.
        if (httpClient != null)
          httpClient.getConnectionManager().shutdown();
      }

      mRetryTimes++;

      try {
        Thread.sleep(CloudConfiguration.NETWORK_RETRY_INTERVAL);
      } catch (InterruptedException e) {
      }
    }

    // Reached when attempts run out or the cancel flag stops the loop; mIsRunning is cleared on
    // every exit so pollers can stop waiting.
    setStatus(mCancel ? TASK_STATUS_CANCEL : TASK_STATUS_FAIL);
    mIsRunning = false;
  }

}
