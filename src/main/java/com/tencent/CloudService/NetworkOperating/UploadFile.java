package com.tencent.CloudService.NetworkOperating;

import LorlaRa.ImageInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkBase.CloudConfiguration;
import com.tencent.CloudService.TransportFileItem;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Uploads one local file to the cloud album (cameraimg.addImage), the counterpart of DownloadFile:
 * the same transport, retries and status reports; the answer's result code is read by the queue.
 */
public class UploadFile extends TransportTask {
  private static final String TAG = "UploadFile";

  private TransportFileItem mItem;
  private String vKey;

  public UploadFile(Context context, TransportFileItem transportFileItem, String vkey) {
    super(context, transportFileItem.mTransportId);
    mItem = transportFileItem;
    vKey = vkey;
    mTaskType = TASK_TPYE_UPLOAD;
  }

  /** Null when the file can't be read. */
  private byte[] getRequsetData() {
    byte[] content = CloudUtil.getFileContent(new File(mItem.mLocalFileFolder + mItem.mFileName));
    if (content == null)
      return null;

    LorlaRa.UserInfo user = new LorlaRa.UserInfo();
    user.vKey = vKey;
    user.sImei = CloudUtil.getImei();

    ImageInfo imgReq = new ImageInfo();
    imgReq.sImageName = mItem.mFileName;
    imgReq.sFolderPath = mItem.mLocalFileFolder;
    imgReq.sImgMd5 = mItem.mMd5;
    imgReq.lPicTime = mItem.mFileTime;
    imgReq.iImgSize = mItem.mFileSize;
    imgReq.vImageContent = content;

    UniPacket pkg = new UniPacket();
    pkg.setServantName("cameraimg");
    pkg.setFuncName("addImage");
    pkg.put("user", user);
    pkg.put("req", imgReq);
    return pkg.encode();
  }

  public void run() {
    byte[] requestData = getRequsetData();
    if (requestData == null) {
      setStatus(TASK_STATUS_FAIL);
      mIsRunning = false;
      return;
    }

    long time = System.currentTimeMillis();

    while (mRetryTimes < CloudConfiguration.NETWORK_RETRY_TIMES && mCancel == false) {
      HttpClient httpClient = null;
      try {
        CheckNetwork.NetworkState networkState = CheckNetwork.checkNetworkState(mContext);
        if (!networkState.mIsConnected) {
          // 无网络时等待后重试
          mRetryTimes++;
          Thread.sleep(CloudConfiguration.NETWORK_RETRY_INTERVAL);
          continue;
        }
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
        if (networkState.mIsWap && !CloudConfiguration.isServerSet()) {
          httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("10.0.0.172", 80, "http"));
        }

        setStatus(TASK_STATUS_START);

        HttpPost httpPost = new HttpPost(CloudConfiguration.url(System.currentTimeMillis() % 2 == 0
            ? CloudConfiguration.CAMERA_SERVICE_URL_1 : CloudConfiguration.CAMERA_SERVICE_URL_2));
        httpPost.addHeader("Content-Type", CONTENT_TYPE);
        httpPost.setEntity(new ByteArrayEntity(requestData));

        HttpResponse httpResponse = httpClient.execute(httpPost);

        if (mCancel) {
          mIsRunning = false;
          setStatus(TASK_STATUS_CANCEL);
          return;
        }

        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          InputStream inputStream = httpResponse.getEntity().getContent();
          if (inputStream != null)
            this.rspData = CloudUtil.toByteArray(inputStream);

          mConsumeTime = (int) (System.currentTimeMillis() - time);
          mProgress = 100;
          mIsRunning = false;
          setStatus(TASK_STATUS_COMPLETE);
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (httpClient != null)
          httpClient.getConnectionManager().shutdown();
      }

      mRetryTimes++;

      try {
        Thread.sleep(CloudConfiguration.NETWORK_RETRY_INTERVAL);
      } catch (InterruptedException e) {
      }
    }

    setStatus(mCancel ? TASK_STATUS_CANCEL : TASK_STATUS_FAIL);
    mIsRunning = false;
  }
}
