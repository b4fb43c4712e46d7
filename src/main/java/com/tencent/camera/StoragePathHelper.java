package com.tencent.camera;

import android.view.View;

import com.tencent.camera.tool.util.StorageUtil;

/**
 * The storage item of the settings panel: the path it shows is the one photos are saved under.
 */
class StoragePathHelper {

    StoragePathHelper(View mainView, View subView, CameraActivity activity) {
    }

    void setStoragePath(String path) {
        StorageUtil.setStoragePath(path);
    }
}
