/*
 * Decides on launch, from the start flag stored in "deviceConfig_Preference", whether to show a
 * confirmation dialog, open the gallery or launch a system camera. launchSystemCamera tries the
 * candidate packages in array order and starts the first installed one whose ".Camera" activity
 * resolves. It falls back to the generic image-capture intent. Any result for request 1 opens the
 * gallery and finishes this activity.
 */
package com.tencent.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;

public class SystemCamera extends Activity {
    
    String[] cameraPackages = new String[]{"com.android.camera","com.miui.camera", "com.oppo.camera", "com.android.hwcamera", "com.motorola.Camera", 
            "com.motorola.Camera", "com.sonyericsson.android.camera", "com.mediatek.camera", "com.sec.android.app.camera"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleStartFlag();
    }
    
    final void launchSystemCamera() {
        for (String packageName : cameraPackages) {
            if (isPackageInstalled(packageName)) {
                if (hasCameraActivity(packageName)) {
                    Intent intent = new Intent();
                    // The class name is the package plus ".Camera"; for example,
                    // "com.android.camera" gives "com.android.camera.Camera".
                    ComponentName cn = new ComponentName(packageName, packageName + ".Camera");
                    intent.setComponent(cn);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    
                    try {
                        startActivityForResult(intent, 1);
                        return;
                    } catch (ActivityNotFoundException anfex) {
                        // If the resolved activity still cannot be started, the generic
                        // IMAGE_CAPTURE intent is started instead.
                        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1);
                    }
                }
            }
        }
        
        // Reached when no candidate package both exists and resolves its ".Camera" activity.
        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1);
    }
    
    public boolean isPackageInstalled(String packagename) {
        // A null or empty name returns false without querying the package manager.
        if (packagename == null || "".equals(packagename))
            return false;
        
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but still keep
            // their data.
            getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean hasCameraActivity(String packageName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".Camera");
        
        // resolveActivity returns null when no activity matches the explicit class.
        ResolveInfo ri = getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            return false;
        } else {
            return true;
        }
    }
    
    final void openGallery() {
        Intent intent = new Intent(this, Gallery.class);
        // Both FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK are set. NEW_TASK is
        // needed to start from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // The result code is not checked, so a cancelled capture also opens the gallery.
        if (requestCode == 1) {
            openGallery();
            finish();
        }
    }

    private void handleStartFlag() {
        // The flag is where DeviceConfig.saveCameraStartFlag keeps it.
        final int mode = getSharedPreferences("deviceConfig_Preference", MODE_PRIVATE).getInt("camera_start_flag",
                20000);
        // The default of 20000 matches no case, so the activity then does nothing further.
        switch (mode) {
        // ask before switching to the system camera
        case 20001: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.alert);
            builder.setMessage(R.string.change_to_system_camera_confirm_text);
            builder.setPositiveButton(R.string.change_to_system_camera_confirm_button, new ExitDialogClickListener(this));
            builder.create().show();
            break;
        }
        // open the gallery
        case 20002: {
            openGallery();
            finish();
            break;
        }
        // take a picture with the system camera
        case 20003: {
            launchSystemCamera();
            break;
        }
        }
    }
}
