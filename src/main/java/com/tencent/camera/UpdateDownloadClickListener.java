/*
 * Dialog click handler that starts the update download when no download is running, external
 * storage is mounted and has enough free space. Before starting UpdateService, it passes the
 * package name and download URLs through static fields on that service. Each failed check shows a
 * toast, except when a download is already running.
 */
package com.tencent.camera;

import MTT.UpdateRsp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.qqcamera.R;
import com.tencent.report.UpdateService;

import java.io.File;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;
    final UpdateRsp updateRsp;

    UpdateDownloadClickListener(CameraActivity activity, UpdateRsp updateRsp) {
        this.activity = activity;
        this.updateRsp = updateRsp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the downloading preference is already set, the click does nothing and shows no
        // message.
        if (!this.activity.prefs.getBoolean("downloading", false)) {
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if (Environment.getExternalStorageState().equals("mounted")) {
            	File storageDir = new File(AppQueueNode.getStoragePath());
            	StatFs statFs = new StatFs(storageDir.getPath());
            	long blockSize = statFs.getBlockSize();
            	long availableBlocks = statFs.getAvailableBlocks();
            	// The product is taken in long. For example, 4096-byte blocks with 5000 available
            	// give 20480000 bytes, which is under the 20971520-byte limit, so the low-space
            	// toast appears.
            	long freeBytes = blockSize * availableBlocks;
            	// at least 20 MB free space is required
                if (freeBytes < 20971520L) {
                    Toast.makeText(this.activity, R.string.no_enough_sdcard_space, Toast.LENGTH_SHORT).show();
                } else {
                    // apkName is set even when there are no URLs and no service is started.
                    UpdateService.apkName = this.updateRsp.strPacketName;
                    if ((this.updateRsp.vDownloadUrl != null) && (this.updateRsp.vDownloadUrl.size() > 0)) {
                    	this.activity.prefs.putString("apkname", this.updateRsp.strPacketName);
                        // The service reads these static fields, so they must be set before
                        // startService is called.
                        UpdateService.downloadUrls = this.updateRsp.vDownloadUrl;
                            Intent intent = new Intent();
                            intent.setClass(this.activity, UpdateService.class);
                            this.activity.startService(intent);
                    }
                }
            } else {
            Toast.makeText(this.activity, R.string.please_insert_sdcard, Toast.LENGTH_SHORT).show();
        	}
    	}
    }
}
