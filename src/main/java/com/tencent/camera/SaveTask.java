/*
 * Mutable description of one capture for ImageSaver: JPEG bytes or bitmap, target uri and
 * metadata, filter and rotation settings, an optional original to save first, and which consumer
 * receives the result.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import com.valtetor.filter.BaseFilterDes;

public class SaveTask {
    Bitmap bitmap;
    Runnable doneCallback;
    BaseFilterDes filterDes;
    byte[] data;
    int filterParam;
    int height;
    Location location;
    PictureTakenListener resultHandler;
    boolean showThumbnail;
    String title;
    Uri uri;
    int width;
    int rotation;
    int orientation;
    boolean skipFilter = false;
    int saveMode;
    boolean unused = false;
    boolean notifyOnFinish = false;
    SaveTask originalTask = null;
    ResultCallback resultCallback;
}
