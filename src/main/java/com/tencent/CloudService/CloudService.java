package com.tencent.CloudService;

import LBS.MTT.CommLBSRsp;
import LorlaRa.ImageInfo;
import LorlaRa.UserSize;
import Qrom.LoginRsp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;
import com.tencent.CloudService.CloudInterface.ICloudTransport;
import com.tencent.CloudService.CloudInterface.ICloudTransportCallback;
import com.tencent.CloudService.CloudObserver.CloudBusinessObserver;
import com.tencent.CloudService.CloudObserver.CloudObserverBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud album service. Bound with the action intent_start_login_cloud_service it answers as
 * ICloudLogin, with intent_start_business_service as ICloudBusiness, otherwise as ICloudTransport.
 * It owns the BusinessProcess that runs the servant calls, the upload and download queues and the
 * album backup (UploadPhotoManager), fills the CloudServiceInstance slots of this process, holds the vkey of the signed-in account and reports every
 * result to the registered callbacks (and, in this process, to the CloudObserver observers).
 */
public class CloudService extends Service implements BusinessProcess.BusinessObserver,
        UploadQueueProcess.UploadTransportObserver, DownloadQueueProcess.DownloadTransportObserver {
    private static final String TAG = "CloudService";

    public static final String ACTION_LOGIN = "intent_start_login_cloud_service";
    public static final String ACTION_BUSINESS = "intent_start_business_service";

    /** Code given to album requests made while a login is under way. */
    public static final int CLOUD_SERVICE_LOGINING_CODE = 1000;

    /** Width asked for previews. */
    public static int mScreenWidth = 480;

    private static long mId = 0;

    private final ArrayList mLoginCallbacks = new ArrayList();
    private final ArrayList mBusinessCallbacks = new ArrayList();
    private final ArrayList mTransportCallbacks = new ArrayList();
    private final ArrayList mObservers = new ArrayList();

    private BusinessProcess mBusinessProcess;
    private UploadQueueProcess mUploadQueueProcess;
    private DownloadQueueProcess mDownloadQueueProcess;
    private UploadPhotoManager mUploadPhotoManager;

    private String mAccount;
    private String mPwdMd5;
    private String mVKey;
    private String mSessionKey;
    private byte[] mVerifyData;
    private long mAutoLoginTaskId = -1;
    private boolean mLogining;

    /** A new id for a task or a transport item, unique in this process. */
    public static synchronized long getId() {
        return ++mId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        new CloudCacheManager();
        mBusinessProcess = new BusinessProcess(this, this);
        mUploadQueueProcess = new UploadQueueProcess(this, this);
        mDownloadQueueProcess = new DownloadQueueProcess(this, this);
        mUploadPhotoManager = new UploadPhotoManager(this);
        // The switch of the account screen (LoginActivity.LOGIN_PREFERENCE_KEY_AUTO_UPLOAD).
        boolean autoUpload = getSharedPreferences("login_preference", MODE_PRIVATE)
                .getBoolean("auto_upload", true);
        mUploadQueueProcess.setAutoUpload(autoUpload);
        mUploadPhotoManager.setAutoUpload(autoUpload);
        CloudServiceInstance.mICloudLogin = mLoginBinder;
        CloudServiceInstance.mICloudBusiness = mBusinessBinder;
        CloudServiceInstance.mICloudTransport = mTransportBinder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (ACTION_LOGIN.equals(intent.getAction())) {
            return mLoginBinder;
        } else if (ACTION_BUSINESS.equals(intent.getAction())) {
            return mBusinessBinder;
        }
        return mTransportBinder;
    }

    @Override
    public void onDestroy() {
        mUploadPhotoManager.cancel();
        mUploadPhotoManager.unbindService();
        mBusinessProcess.onDestory();
        mUploadQueueProcess.onDestory();
        mDownloadQueueProcess.onDestory();
        CloudServiceInstance.mICloudLogin = null;
        CloudServiceInstance.mICloudBusiness = null;
        CloudServiceInstance.mICloudTransport = null;
        super.onDestroy();
    }

    /** Adds an observer of this process; it hears the results that its CloudObserver type names. */
    public void registerObserver(CloudObserverBase observer) {
        synchronized (mObservers) {
            mObservers.add(observer);
        }
    }

    /** Reverse geocodes a position through the lbs servant; CloudBusinessObserver.getLocation answers. */
    public long getCloudLocation(double longitude, double latitude) {
        return mBusinessProcess.getCloudLocation(mVKey, longitude, latitude);
    }

    private void setVKey(String vkey) {
        mVKey = vkey;
        mUploadQueueProcess.setVKey(vkey);
        mDownloadQueueProcess.setVKey(vkey);
    }

    private Object[] callbacks(ArrayList list) {
        synchronized (list) {
            return list.toArray();
        }
    }

    private final ICloudLogin.Stub mLoginBinder = new ICloudLogin.Stub() {
        public void registerCallback(ICloudLoginCallback callback) {
            synchronized (mLoginCallbacks) {
                if (callback != null && !mLoginCallbacks.contains(callback))
                    mLoginCallbacks.add(callback);
            }
        }

        public void unregisterCallback(ICloudLoginCallback callback) {
            synchronized (mLoginCallbacks) {
                mLoginCallbacks.remove(callback);
            }
        }

        public long login(String account, String pwdMd5) {
            mAccount = account;
            mPwdMd5 = pwdMd5;
            mLogining = true;
            return mBusinessProcess.login(account, pwdMd5);
        }

        public long sumbitVerify(String account, String verifyCode) {
            mLogining = true;
            return mBusinessProcess.sumbitVerify(account, verifyCode, mSessionKey);
        }

        public long refreshVerify(String account) {
            return mBusinessProcess.refreshVerify(account, mSessionKey);
        }

        public void logout() {
            setVKey("");
            mAccount = null;
            mPwdMd5 = null;
            mUploadQueueProcess.cancelAll();
            mDownloadQueueProcess.cancelAll();
            mUploadPhotoManager.logout();
            for (Object callback : callbacks(mLoginCallbacks)) {
                try {
                    ((ICloudLoginCallback) callback).logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        public byte[] getVerifyData() {
            return mVerifyData;
        }

        public void setAutoUpload(boolean autoUpload) {
            mUploadQueueProcess.setAutoUpload(autoUpload);
            mUploadPhotoManager.setAutoUpload(autoUpload);
            if (autoUpload) {
                mUploadPhotoManager.uploadPhoto();
                mUploadQueueProcess.startProcess();
            }
        }
    };

    private final ICloudBusiness.Stub mBusinessBinder = new ICloudBusiness.Stub() {
        public void registerCallback(ICloudBusinessCallback callback) {
            synchronized (mBusinessCallbacks) {
                if (callback != null && !mBusinessCallbacks.contains(callback))
                    mBusinessCallbacks.add(callback);
            }
        }

        public boolean isLogin() {
            return mVKey != null && mVKey.length() != 0;
        }

        public long getCloudData(int businessType) {
            if (mLogining)
                return answerLogining(businessType);
            return mBusinessProcess.getCloudInfo(mVKey, businessType);
        }

        public long getCloudImageList(String filter, long selectBeginTime, int size, int startPicId) {
            if (mLogining)
                return answerLogining(BusinessProcess.CLOUD_BUSINESS_TYPE_IMAGE_LIST);
            return mBusinessProcess.getCloudImageList(mVKey, BusinessProcess.CLOUD_BUSINESS_TYPE_IMAGE_LIST,
                    filter, selectBeginTime, size, startPicId);
        }

        public void getCloudThumb(List fileItems) {
            if (mLogining)
                answerLogining(BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB);
            else
                mBusinessProcess.getCloudThumb(mVKey, fileItems);
        }

        public void getCloudPreview(List fileItems) {
            if (mLogining)
                answerLogining(BusinessProcess.CLOUD_BUSINESS_TYPE_GET_PREVIEW);
            else
                mBusinessProcess.getCloudPreview(mVKey, fileItems);
        }

        public long deleteCloudFile(List fileItems) {
            if (mLogining)
                return answerLogining(BusinessProcess.CLOUD_BUSINESS_TYPE_DELETE_FILE);
            return mBusinessProcess.deleteCloudFile(mVKey, fileItems);
        }

        public String getCurrentAccount() {
            return mAccount;
        }

        /** Type 1 goes to the download queue (into CloudCacheManager.DOWNLOAD_DIR), others are uploads. */
        public void addTransportItem(TransportFileItem item) {
            if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) {
                item.mDownloadFileFolder = CloudCacheManager.DOWNLOAD_DIR;
                mDownloadQueueProcess.getTransportQueue().add(item);
                mDownloadQueueProcess.startProcess();
            } else {
                mUploadQueueProcess.getTransportQueue().add(item);
                mUploadQueueProcess.startProcess();
            }
        }

        /** Logs in again with the last account; without one the answer is code 1 (log in). */
        public void autoLogin() {
            if (mAccount == null || mPwdMd5 == null) {
                loginResult(true, 1, mAccount, true);
                return;
            }
            mLogining = true;
            mAutoLoginTaskId = mBusinessProcess.login(mAccount, mPwdMd5);
        }
    };

    private final ICloudTransport.Stub mTransportBinder = new ICloudTransport.Stub() {
        public void registerCallback(ICloudTransportCallback callback) {
            synchronized (mTransportCallbacks) {
                if (callback != null && !mTransportCallbacks.contains(callback))
                    mTransportCallbacks.add(callback);
            }
        }

        public void unregisterCallback(ICloudTransportCallback callback) {
            synchronized (mTransportCallbacks) {
                mTransportCallbacks.remove(callback);
            }
        }
    };

    /** Answers an album request at once with CLOUD_SERVICE_LOGINING_CODE. */
    private long answerLogining(int businessType) {
        long taskId = getId();
        notifyBusiness(businessType, true, CLOUD_SERVICE_LOGINING_CODE, null, taskId);
        return taskId;
    }

    private void loginResult(boolean success, int code, String account, boolean auto) {
        for (Object callback : callbacks(mLoginCallbacks)) {
            try {
                if (auto)
                    ((ICloudLoginCallback) callback).autoLoginResult(success, code, code == 1, account);
                else
                    ((ICloudLoginCallback) callback).loginResult(success, code, code == 1, account);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a servant's answer: the result code under "" and the result under "rsp".
     */
    public void businessComplete(int businessType, byte[] rspData, long taskId) {
        boolean success = rspData != null;
        int code = 0;
        Object rsp = null;
        if (success) {
            UniPacket pkg = new UniPacket();
            pkg.decode(rspData);
            Integer ret = (Integer) pkg.get("");
            code = ret != null ? ret.intValue() : 0;
            rsp = pkg.get("rsp");
        }
        switch (businessType) {
            case BusinessProcess.CLOUD_BUSINESS_TYPE_LOGIN:
            case BusinessProcess.CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY:
            case BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY: {
                LoginRsp loginRsp = (LoginRsp) rsp;
                if (loginRsp != null && (code == 0 || code == 1)) {
                    mSessionKey = loginRsp.sSessionKey;
                    if (loginRsp.sData != null)
                        mVerifyData = loginRsp.sData;
                }
                if (businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY) {
                    for (Object callback : callbacks(mLoginCallbacks)) {
                        try {
                            ((ICloudLoginCallback) callback).loginRefreshVerify(success, code);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                mLogining = false;
                if (success && code == 0 && loginRsp != null) {
                    setVKey(loginRsp.vkey);
                    mUploadPhotoManager.uploadPhoto();
                    mUploadQueueProcess.startProcess();
                    mDownloadQueueProcess.startProcess();
                }
                loginResult(success, code, mAccount, taskId == mAutoLoginTaskId);
                break;
            }
            default:
                notifyBusiness(businessType, success, code, rsp, taskId);
                break;
        }
    }

    /** Hands an album result to the callbacks, as ImageInfoParcelable lists. */
    private void notifyBusiness(int businessType, boolean success, int code, Object rsp, long taskId) {
        ArrayList images = new ArrayList();
        ArrayList parcelables = new ArrayList();
        if (rsp instanceof List) {
            images.addAll((List) rsp);
            for (int i = 0; i < images.size(); i++)
                parcelables.add(new ImageInfoParcelable((ImageInfo) images.get(i)));
        }
        if (businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB && code != CLOUD_SERVICE_LOGINING_CODE)
            mBusinessProcess.finishGetThumb(success, code, taskId, images);
        if (businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_GET_PREVIEW && code != CLOUD_SERVICE_LOGINING_CODE)
            mBusinessProcess.finishGetPreview(success, code, taskId, images);
        for (Object observer : callbacks(mObservers)) {
            if (observer instanceof CloudBusinessObserver
                    && businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_GET_LOCATION)
                ((CloudBusinessObserver) observer).getLocation(success, code, (CommLBSRsp) rsp);
        }
        for (Object item : callbacks(mBusinessCallbacks)) {
            ICloudBusinessCallback callback = (ICloudBusinessCallback) item;
            try {
                switch (businessType) {
                    case BusinessProcess.CLOUD_BUSINESS_TYPE_IMAGE_LIST:
                        callback.getImageList(taskId, success, code, parcelables);
                        break;
                    case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE: {
                        UserSize size = rsp instanceof UserSize ? (UserSize) rsp : new UserSize();
                        callback.getSize(taskId, success, code, size.dTotal, size.dUsing, size.iAmount, size.updateTime);
                        break;
                    }
                    case BusinessProcess.CLOUD_BUSINESS_TYPE_DELETE_FILE:
                        callback.deleteImage(success, code);
                        break;
                    case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB:
                        callback.getThumb(success, code, parcelables);
                        break;
                    case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_PREVIEW:
                        callback.getPreview(success, code, parcelables);
                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void transportComplete(boolean success, int code, TransportFileItem item) {
        for (Object callback : callbacks(mTransportCallbacks))
            ((ICloudTransportCallback) callback).transportComplete(success, code, item);
    }

    public void uploadTransportComplete(boolean suc, int code, TransportFileItem item) {
        transportComplete(suc, code, item);
    }

    /**
     * The queues share one transport slot (ThreadManager), so a queue that could not start while
     * the other one ran is started again once the other is done.
     */
    public void uploadProcessComplete() {
        if (hasWaiting(mDownloadQueueProcess.getTransportQueue()))
            mDownloadQueueProcess.startProcess();
    }

    private static boolean hasWaiting(ArrayList queue) {
        for (int i = 0; i < queue.size(); i++) {
            if (((TransportFileItem) queue.get(i)).mTransportState == TransportFileItem.TRANSPORT_STATE_WAIT)
                return true;
        }
        return false;
    }

    public void downloadTransportComplete(boolean success, int err, TransportFileItem item) {
        transportComplete(success, err, item);
    }

    public void downloadTransportStatus(TransportFileItem item) {
        for (Object callback : callbacks(mTransportCallbacks))
            ((ICloudTransportCallback) callback).downloadTransportStatus(item);
    }

    public void downloadProcessComplete() {
        if (hasWaiting(mUploadQueueProcess.getTransportQueue()))
            mUploadQueueProcess.startProcess();
    }
}
