/*
 * Performs one request to the cloud services, its kind fixed by the business type given to the
 * constructor: login, verification submit or refresh, image list, storage size, deletion,
 * thumbnails, previews, or a location lookup. Before running, the caller supplies that type's
 * inputs through the matching setters, and through addFileList for types 13 to 15. run encodes the
 * request, posts it with the same retry loop as DownloadFile, and leaves the raw reply in rspData
 * for getRspData.
 */
package com.tencent.CloudService.NetworkOperating;

import LorlaRa.GetListReq;
import LorlaRa.ImageInfo;
import LorlaRa.UserInfo;

import LBS.MTT.CommLBSReq;

import Qrom.LoginReq;
import Qrom.RefreshReq;
import Qrom.VerifyReq;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.CloudService;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkBase.CheckNetwork.NetworkState;
import com.tencent.CloudService.NetworkBase.CloudConfiguration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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

public class GetCloudInfo extends TransportTask {
  private static final String TAG = "GetCloudInfo";

  /**
   * Inputs for types 1 to 3 and 11; each stays null or 0 until its setter runs and is sent
   * unchanged.
   */
  private String mNumber;
  private String mPwdmd5;
  private String mVerify;
  private String mSessionKey;
  private String mTag;
  private long mStartTime;
  private int mSize;
  private int mStartPicId;
  
  /**
   * Key placed in the user record of types 11 to 15.
   */
  private String mVKey; 
  
  /**
   * Coordinates used only by type 16.
   */
  private double mLatitude;
  private double mLongitude;
  
  /**
   * ImageInfo records built by addFileList and sent by types 13, 14 and 15.
   */
  private ArrayList mCloudFileList;

  /**
   * The business type is set here, so addFileList can later read it to decide on preview widths.
   */
  public GetCloudInfo(Context context, long nTaskId, int nCloudBusinessType) {
    super(context, nTaskId);
    mCloudBusinessType = nCloudBusinessType;
  }

  /**
   * Replaces any earlier list. Each element must be a CloudFileItem or the cast throws; an empty
   * input gives an empty list, and a null input throws.
   */
  public void addFileList(List itemList) {
    mCloudFileList = new ArrayList();
    for (int i = 0; i < itemList.size(); i++) {
      ImageInfo imageInfo = new ImageInfo();
      imageInfo.sImageName = ((CloudFileItem)itemList.get(i)).mFileName;
      imageInfo.sFolderPath = ((CloudFileItem)itemList.get(i)).mSrcFileFolder;
      imageInfo.sImgMd5 = ((CloudFileItem)itemList.get(i)).mMd5;
      imageInfo.iPicId = ((CloudFileItem)itemList.get(i)).mPicId;
      imageInfo.iImgSize = ((CloudFileItem)itemList.get(i)).mFileSize;
      
      // 预览图按屏幕宽度获取
      if(15 == mCloudBusinessType){
        // Only type 15 requests a width, taken from the screen width at the moment this runs;
        // other types keep the ImageInfo default.
        imageInfo.iWidth = CloudService.mScreenWidth;
      }
      mCloudFileList.add(imageInfo);
    }
  }

  /**
   * Inputs for type 1, the login request.
   */
  public void setLoginParameter(String number, String pwdMd5) {
    mNumber = number;
    mPwdmd5 = pwdMd5;
  }

  /**
   * Inputs for type 2.
   */
  public void setSumbitVerifyParameter(String number, String Verify, String sessionKey) {
    mNumber = number;
    mVerify = Verify;
    mSessionKey = sessionKey;
  }
  
  /**
   * Inputs for type 3; any verify code set earlier stays in place.
   */
  public void setRefreshVerifyParameter(String number, String sessionKey){
    mNumber = number;
    mSessionKey = sessionKey;
  }
  
  /**
   * Inputs for type 11, copied unchanged into the list request.
   */
  public void setGetImageParameter(String tag,long startTime, int size,int startPicId){
    mTag = tag;
    mStartTime = startTime;
    mSize = size;
    mStartPicId = startPicId;
  }
  
  /**
   * Needed by types 11 to 15; without it their user record carries a null key.
   */
  public void setVKey(String vkey){
    mVKey = vkey;
  }
  
  /**
   * Needed by type 16.
   */
  public void setGetLocationParameter(double latitude,double longitude){
    mLatitude = latitude;
    mLongitude = longitude;
  }

  /**
   * Maps the business type to a servant, a function name and the objects that function takes.
   * Types 1 to 3 use the vkey servant with picture type and format both 1, types 11 to 15 use
   * cameraimg with a user record of key and IMEI, and type 16 uses lbs. Any other type returns
   * null, which run treats as an immediate failure.
   */
  private byte[] getRequsetData() {
    UniPacket pkg = new UniPacket();

    switch (mCloudBusinessType) {
      case 1:
        LoginReq loginReq = new LoginReq();
        loginReq.sQuin = mNumber;
        loginReq.sPsw = mPwdmd5;
        loginReq.sImei = CloudUtil.getImei();
        loginReq.ePicType = 1;
        loginReq.ePicFormat = 1;
        pkg.setServantName("vkey");
        pkg.setFuncName("login");
        pkg.put("req", loginReq);
        return pkg.encode();
      case 2:
        VerifyReq verifyReq = new VerifyReq();
        verifyReq.sQuin = mNumber;
        verifyReq.sVerifyCode = mVerify;
        verifyReq.sSessionKey = mSessionKey;
        verifyReq.ePicType = 1;
        verifyReq.ePicFormat = 1;
        pkg.setServantName("vkey");
        pkg.setFuncName("verifyPic");
        pkg.put("req", verifyReq);
        return pkg.encode();
      case 3: 
        RefreshReq refreshReq = new RefreshReq();
        refreshReq.sQuin = mNumber;
        refreshReq.sSessionKey = mSessionKey;
        refreshReq.ePicType = 1;
        refreshReq.ePicFormat = 1;
        pkg.setServantName("vkey");
        pkg.setFuncName("refreshPic");
        pkg.put("req", refreshReq);
        return pkg.encode();
      case 11:
        LorlaRa.UserInfo userInfo = new LorlaRa.UserInfo();
        userInfo.vKey = mVKey;
        userInfo.sImei = CloudUtil.getImei();
        
        GetListReq getListReq = new LorlaRa.GetListReq();
        getListReq.sTag = mTag;
        getListReq.lTime = mStartTime;
        getListReq.iSize = mSize;
        getListReq.iPicId = mStartPicId;
        pkg.setServantName("cameraimg");
        pkg.setFuncName("getImageList");
        pkg.put("user", userInfo);
        pkg.put("req", getListReq);
        return pkg.encode();
      case 12:
        userInfo = new LorlaRa.UserInfo();
        userInfo.vKey = mVKey;
        userInfo.sImei = CloudUtil.getImei();
        pkg.setServantName("cameraimg");
        pkg.setFuncName("getSize");
        pkg.put("user", userInfo);
        return pkg.encode();
      case 13:
        userInfo = new LorlaRa.UserInfo();
        userInfo.vKey = mVKey;
        userInfo.sImei = CloudUtil.getImei();
        pkg.setServantName("cameraimg");
        pkg.setFuncName("deleteImage");
        pkg.put("user", userInfo);
        // Deletion sends the file list under the key req, while the thumbnail types below send it
        // under rsp.
        pkg.put("req", mCloudFileList);
        return pkg.encode();
      case 14:
        userInfo = new LorlaRa.UserInfo();
        userInfo.vKey = mVKey;
        userInfo.sImei = CloudUtil.getImei();
        // Types 14 and 15 call the same getThumb function and differ in this option, 0 or 2, and
        // in type 15's widths.
        userInfo.iOption = 0;
        pkg.setServantName("cameraimg");
        pkg.setFuncName("getThumb");
        pkg.put("user", userInfo);
        pkg.put("rsp", mCloudFileList);
        return pkg.encode();
      case 15:
        userInfo = new LorlaRa.UserInfo();
        userInfo.vKey = mVKey;
        userInfo.sImei = CloudUtil.getImei();
        userInfo.iOption = 2;
        pkg.setServantName("cameraimg");
        pkg.setFuncName("getThumb");
        pkg.put("user", userInfo);
        pkg.put("rsp", mCloudFileList);
        return pkg.encode();
      case 16:   
        CommLBSReq commLBSReq = new CommLBSReq();
        // Sent as one comma-joined string; for example, latitude 22.5 and longitude 113.9 give
        // "22.5,113.9".
        commLBSReq.sGps = String.valueOf(mLatitude)+","+String.valueOf(mLongitude);
        pkg.setServantName("lbs");
        pkg.setFuncName("getCommLBS");
        pkg.put("req", commLBSReq);
        return pkg.encode();
      default:
        return null;
    }
  }

  public void run() {

    // Unknown business types fail here, before any network work.
    byte[] requestData = getRequsetData();
    if (requestData == null) {
      setStatus(TASK_STATUS_FAIL);
      mIsRunning = false;
      return;
    }

    CheckNetwork.NetworkState networkState;

    long time = System.currentTimeMillis();

    // Up to three attempts. A missing connection counts one and retries at once, while an
    // exception or a non-200 reply counts one and waits a second before the next.
    while (mRetryTimes < CloudConfiguration.NETWORK_RETRY_TIMES && mCancel == false) {

      HttpClient httpClient = null;
      try {
        networkState = new CheckNetwork.NetworkState();
        if (mContext != null) {
          networkState = CheckNetwork.checkNetworkState(mContext);
        }

        if (mContext != null && networkState.mIsConnected == true) {
          httpClient = new DefaultHttpClient();
          // Reached only when connected, so these are always 10 seconds to connect and 20 seconds
          // to read.
          httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, networkState.mIsConnected ? 10 * 1000 : 3 * 1000);
          httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, networkState.mIsConnected ? 20 * 1000 : 5 * 1000);

          // A WAP connection goes through a fixed proxy unless a server override is set.
          if (networkState.mIsWap && !CloudConfiguration.isServerSet()) {
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
          }

          setStatus(TASK_STATUS_START);

          HttpPost httpPost;
          // Every type makes the same choice here: an even millisecond count picks the first
          // address and an odd one the second, and a server override replaces both.
          if(1 == mCloudBusinessType || 2 == mCloudBusinessType || 3 == mCloudBusinessType){
            if(System.currentTimeMillis() % 2 == 0){
              httpPost = new HttpPost(CloudConfiguration.url(CloudConfiguration.CAMERA_SERVICE_URL_1));
            }
            else{
              httpPost = new HttpPost(CloudConfiguration.url(CloudConfiguration.CAMERA_SERVICE_URL_2));
            }
          }
          else {
            if (System.currentTimeMillis() % 2 == 0)
              httpPost = new HttpPost(CloudConfiguration.url(CloudConfiguration.CAMERA_SERVICE_URL_1));
            else
              httpPost = new HttpPost(CloudConfiguration.url(CloudConfiguration.CAMERA_SERVICE_URL_2));
          }

          httpPost.addHeader("Content-Type", CONTENT_TYPE);
          httpPost.setEntity(new ByteArrayEntity(requestData));

          // Blocks until the response arrives or a timeout throws; a throw falls to the catch and
          // a delayed retry.
          HttpResponse httpResponse = httpClient.execute(httpPost);

          // A cancel during the request discards the reply; observers cleared by cancel hear
          // nothing of it.
          if (mCancel) {
            setStatus(TASK_STATUS_CANCEL);
            mIsRunning = false;
            return;
          }

          // The body is read fully here, before finally shuts the connection manager down.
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
        // Also runs on the return and continue paths, releasing each attempt's connections.
        if (httpClient != null)
          httpClient.getConnectionManager().shutdown();
      }

      mRetryTimes++;

      try {
        Thread.sleep(CloudConfiguration.NETWORK_RETRY_INTERVAL);
      } catch (InterruptedException e) {
      }

    }

    // Both outcomes reach observers through onTaskFail, since setStatus sends cancel and fail
    // there alike.
    setStatus(mCancel ? TASK_STATUS_CANCEL : TASK_STATUS_FAIL);
    mIsRunning = false;

  }
}
