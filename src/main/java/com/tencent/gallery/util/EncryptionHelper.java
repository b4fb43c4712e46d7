package com.tencent.gallery.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.FileSafeConst;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;
import com.tencent.tmsecurelite.filesafe.IFileSafeEncrypt;

import java.util.ArrayList;

/**
 * The privacy space of the other app's file-safe service: binds to it, reads its state, hands it
 * the files to hide and opens the encrypted album.
 */
public class EncryptionHelper {

    /** The service is found by its interface name. */
    public static final String SERVICE_ACTION = "com.tencent.tmsecurelite.IFileSafeEncrypt";
    private static final String DOWNLOAD_URL = "http://download.example/j/app";

    private static EncryptionHelper instance;

    private Context context;
    private IFileSafeEncrypt service;
    private ServiceConnection connection;
    private IEncryptListener listener;
    private int status = FileSafeConst.STATE_UNKNOW;

    private EncryptionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EncryptionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptionHelper(context);
        }
        return instance;
    }

    public static void initialize(Context context) {
        getInstance(context).init(context);
    }

    /** Version code of the app serving the privacy space, 0 when none is installed. */
    public static int getValue(Context context) {
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveService(new Intent(SERVICE_ACTION), 0);
        if (info == null || info.serviceInfo == null) {
            return 0;
        }
        try {
            return pm.getPackageInfo(info.serviceInfo.packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getServiceVersion(Context context) {
        return getValue(context);
    }

    public static long getWaitSeconds(Context context) {
        return getValue(context);
    }

    public static void startEncryptService(Activity activity) {
        getInstance(activity).init(activity);
    }

    /** Sends the user to the page where the privacy app is got. */
    public static void showServiceGuide(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)));
    }

    public static void handleRemoteError(Activity activity) {
        getInstance(activity).release(activity);
    }

    public static void openEncryptedAlbum(Context context) {
        try {
            getInstance(context).enterPrivacySpace(0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void markNoticeShown(Context context) {
        context.getSharedPreferences("encryption", Context.MODE_PRIVATE).edit()
                .putBoolean("notice_shown", true).commit();
    }

    public synchronized void init(Context context) {
        if (connection != null) {
            return;
        }
        Intent intent = new Intent(SERVICE_ACTION);
        ResolveInfo info = this.context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            return;
        }
        intent.setPackage(info.serviceInfo.packageName);
        connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = FileSafeEncryptStub.asInterface(binder);
                load();
            }

            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        if (!this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
        }
    }

    /** Reads the privacy space's state from the service. */
    public synchronized void load() {
        try {
            status = service == null ? FileSafeConst.STATE_UNKNOW : service.getPrivacySpaceStatus();
        } catch (RemoteException e) {
            status = FileSafeConst.STATE_UNKNOW;
        }
    }

    public synchronized void release(Context context) {
        if (connection != null) {
            this.context.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    public void release() {
        release(context);
    }

    public boolean isServiceConnected() {
        return service != null;
    }

    public boolean isEncrypting() {
        return isServiceConnected();
    }

    public boolean isReady() {
        return isServiceConnected();
    }

    public int getStatus() {
        return status;
    }

    public int getServiceState() {
        load();
        return status;
    }

    public int getEncryptionStatus() {
        return getServiceState();
    }

    public void enterPrivacySpace(int requestCode) throws RemoteException {
        if (service == null) {
            throw new RemoteException("privacy service not connected");
        }
        service.enterPrivacySpace(requestCode);
    }

    public void setListener(IEncryptListener listener) {
        this.listener = listener;
    }

    /** Hands the files to the service, which reports through the listener. */
    public void addPaths(ArrayList paths) throws RemoteException {
        if (service == null) {
            throw new RemoteException("privacy service not connected");
        }
        service.encryptFiles(listener, paths);
    }
}
