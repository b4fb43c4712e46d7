/*
 * Reads the integer "appstart_result" extra from each start request and relaunches a camera
 * activity to match it. Code 2002 opens SystemCamera and 2003 opens CameraActivity, each with a
 * long toast. The service then stops itself, except for unknown codes. Code 2001 only releases and
 * stops.
 */
package com.tencent.camera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class CameraStatusService extends Service {
    public CameraStatusService() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // A null intent or a missing extra maps to 0, which falls to default and returns without
        // stopping the service.
        switch (intent == null ? 0 : intent.getIntExtra("appstart_result", 0)) {
            case 2002: //当前app异常退出
                startSystemCamera(); // app异常退出了，这个时候拉起系统相机
                Toast.makeText(this, "CameraStatusService 异常重启", Toast.LENGTH_LONG).show();
                break;
            case 2003:
                //硬件或GL错误，弹出activity
                startCameraActivity();
                Toast.makeText(this, "魅拍  硬件或者GL错误， 重启", Toast.LENGTH_LONG).show();
                // Code 2003 stops here and returns, so release() is skipped, unlike for 2001 and
                // 2002.
                stopSelf();
                return;
            case 2001:
                break;
            default:
                return;
        }

        release();
        stopSelf();
    }

    public void release() {
    }

    private void startSystemCamera() {
        Intent it = new Intent(this,SystemCamera.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required because the launch comes from the application context, not an
        // activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(it);
    }

    private void startCameraActivity() {
        Intent it = new Intent(this, CameraActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(it);
    }
}
