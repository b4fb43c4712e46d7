package com.tencent.operation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Button;

import com.qq.jce.wup.UniPacket;
import com.tencent.camera.tool.util.StorageUtil;
import com.tencent.qqcamera.R;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.HttpTask;
import com.tencent.util.PacketFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offers the app whose APK a build ships as the raw resource "recommend_app" (a build without it
 * offers nothing). The camera's start posts 6015 and the offer dialog shows; its install button
 * copies the APK out on this thread (6011 ready, 6013 failed) and asks the business-data service
 * (Scrap.getInstallMode) how to go on: InstallModeCallback opens the installer or reports 6012. An
 * answered offer (installed or declined) is not made again.
 */
public class InstallApplication extends Thread {

    public enum InstallMode {
        Manual
    }

    public static InstallMode installMode;
    public static volatile boolean installing = false;

    /** The camera's handler from checkAndInstall: the offer's install reports to it. */
    private static Handler offerHandler;

    final Context context;
    final Handler handler;

    public InstallApplication(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The raw resource that holds the APK, 0 when the build ships none. */
    public static int getApkResourceId(Context context) {
        return context.getResources().getIdentifier("recommend_app", "raw", context.getPackageName());
    }

    static File getApkFile(Context context) {
        return new File(StorageUtil.getCacheDirectory(context), "recommend_app.apk");
    }

    public static void markInstalled(Context context) {
        context.getSharedPreferences("install_application", Context.MODE_PRIVATE).edit()
                .putBoolean("installed", true).commit();
    }

    static boolean isInstalled(Context context) {
        return context.getSharedPreferences("install_application", Context.MODE_PRIVATE)
                .getBoolean("installed", false);
    }

    public static void openApkInstaller(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(getApkFile(context)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void sendInstallDone(Handler handler) {
        handler.sendEmptyMessage(6012);
    }

    /** At the camera's start: offers the app once an APK ships and no earlier offer was answered. */
    public static void checkAndInstall(Activity activity, Handler handler) {
        if (!installing && !isInstalled(activity) && getApkResourceId(activity) > 0) {
            offerHandler = handler;
            handler.sendEmptyMessage(6015);
        }
    }

    /**
     * Message 6015: the offer. An APK that an earlier install copied out opens in the installer at
     * once (InstallSettingsListener); otherwise the install button copies it first.
     */
    public static void startInstall(Activity activity) {
        if (installing || isInstalled(activity) || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.install_offer)
                .setNegativeButton(R.string.install_decline, new InstallDeclineListener(activity))
                .setOnCancelListener(new InstallCancelListener());
        if (getApkFile(activity).exists()) {
            builder.setPositiveButton(R.string.install_now, new InstallSettingsListener(activity)).show();
        } else {
            Button button = new Button(activity);
            button.setText(R.string.install_now);
            builder.setView(button);
            button.setOnClickListener(new InstallClickListener(activity, offerHandler, builder.show()));
        }
    }

    @Override
    public void run() {
        try {
            InputStream in = context.getResources().openRawResource(getApkResourceId(context));
            OutputStream out = null;
            try {
                out = new FileOutputStream(getApkFile(context));
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            getApkFile(context).delete();
            installing = false;
            handler.sendEmptyMessage(6013);
            return;
        }
        handler.sendEmptyMessage(6011);
        UniPacket packet = new UniPacket();
        packet.setServantName("Scrap");
        packet.setFuncName("getInstallMode");
        packet.setEncodeName("UTF-8");
        packet.put("stReqHeader", PacketFactory.buildHeader("Scrap", "getInstallMode",
                String.valueOf(AppInstallChecker.getAppVersionCode(context)),
                AppInstallChecker.getAppVersionName(context)));
        new HttpTask(PacketFactory.buildUrl("Scrap", "getInstallMode"), new InstallModeCallback(this),
                packet.encode()).run();
        installing = false;
    }
}
