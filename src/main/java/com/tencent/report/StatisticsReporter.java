/*
 * Collects usage statistics as tagged text records. Each report method formats its values and
 * passes a tag and a description to addRecord, often through a small entry class that joins a
 * timestamp and fields with commas. addRecord forwards the pair at once to UserAction and also
 * buffers it in memory. saveRecords writes the buffer to a new private file named with FILE_PREFIX
 * and a timestamp, then empties the buffer; loadRecords reads every such file back, and
 * clearRecords deletes them. collectDeviceInfo and collectCameraSettings gather device details and
 * camera settings in bulk, while the timer and the pending filter are one-shot state that is
 * reported once each.
 */
package com.tencent.report;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.tencent.CloudService.CloudUtil;
import com.tencent.camera.NotificationHelper;
import com.tencent.camera.PhotoSettings;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.feedback.ua.UserAction;
import com.tencent.qqcamera.share.WeiboTokenStore;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class StatisticsReporter {
    /** The app's version, the manifest's versionName; a start with another stored version is an upgrade. */
    public static final String CURRENT_VERSION = "3.5.1";
    public static String EMPTY_STRING = "";
    private static String TAG = "Statistics";
    /**
     * Separator the entry classes put between their fields, so changing it changes the layout of
     * every formatted description.
     */
    static String DELIMITER = ",";
    /**
     * Marks the reporter's data files: loadRecords and clearRecords only touch private files whose
     * names start with it.
     */
    public static String FILE_PREFIX = "Statistics-";
    private static StatisticsReporter instance = null;

    private static int TAG_IMEI = 1;
    private static int TAG_MODEL = 2;
    private static int TAG_BUILD_DISPLAY = 3;
    private static int TAG_OS_VERSION = 4;
    private static int TAG_AID = 5;
    private static int TAG_MANUFACTURER = 6;
    private static int TAG_LANGUAGE = 7;
    private static int TAG_FILTER_COUNT = 8;
    private static int TAG_GALLERY_COUNT = 9;
    private static int TAG_QUA = 10;
    private static int TAG_FLAG_A = 11;
    private static int TAG_PREVIEW_SIZE = 12;
    private static int TAG_FLAG_B = 13;

    private static int TAG_RESERVED_14 = 14;
    private static int TAG_RESERVED_15 = 15;
    private static int TAG_RESERVED_16 = 16;

    private static int TAG_RESERVED_17 = 17;
    private static int TAG_RESERVED_18 = 18;
    private static int TAG_ROTATIONS = 19;
    private static int TAG_FLAG_C = 20;
    private static int TAG_FLAG_D = 21;
    private static int TAG_FLAG_E = 22;
    private static int TAG_FLAG_F = 23;
    private static int TAG_RESERVED_24 = 24;
    private static int TAG_SESSION_VALID = 25;
    private static int TAG_FLAG_G = 27;

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;

    public static String EMPTY_TAG = "";
    /** 统计时间 **/
    private static long startTimeMillis = 0;

    private static int TAG_PREFIXED_EVENT = 77;

    // Mode
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;
    public static int MODE_FIVE = 5;

    /**
     * Filter waiting to be reported by reportFilterUsed; it is null when none is pending.
     */
    public BaseFilterDes filter;

    /**
     * In-memory buffer of LogRecord objects, filled by addRecord and emptied only after
     * saveRecords succeeds completely.
     */
    private ArrayList records = new ArrayList();

    public StringBuilder builder = new StringBuilder();

    /**
     * Static copies of the last values collected by collectDeviceInfo; each is null until that
     * method runs.
     */
    public static String imei;
    public static String model;
    public static String buildDisplay;
    public static String osVersion;
    public static String aid;
    public static String manufacturer;
    public static String language;
    public static String qua;

    /**
     * Buffers the pair and also sends it to UserAction right away, as an event named by the tag
     * with a one-entry map from tag to description. For example, tag 73 with "5" becomes event
     * "73" with the map {"73": "5"}. The event is sent even if the buffered record is never saved.
     */
    public void addRecord(int tag, String description) {
        records.add(new LogRecord(this, tag, description));
        // 同时上报给 UserAction
        Map<String, String> map = new HashMap<String, String>();
        map.put(String.valueOf(tag), description);
        UserAction.onUserAction(String.valueOf(tag), true, -1, -1, map, false);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    /**
     * Records device and system details under tags 1 to 10 and stores the string values in the
     * static fields as it goes. It then counts camera images for the notification.
     */
    public void collectDeviceInfo(Context context) {

        // 1. 手机IMEI
        imei = CloudUtil.getImei();
        addRecord(TAG_IMEI, imei);

        // 2. 手机型号
        model = Build.MODEL;
        addRecord(TAG_MODEL, model);

        // 3. build版本
        buildDisplay = Build.DISPLAY;
        addRecord(TAG_BUILD_DISPLAY, buildDisplay);

        // 4. android版本
        osVersion = Build.VERSION.RELEASE;
        addRecord(TAG_OS_VERSION, osVersion);

        // 5. AID
        aid = EMPTY_STRING;
        // The AID record always carries EMPTY_STRING.
        addRecord(TAG_AID, aid);

        // 6. 手机制造商
        manufacturer = Build.MANUFACTURER;
        addRecord(TAG_MANUFACTURER, manufacturer);

        // 7. 系统语言
        language = context.getResources().getConfiguration().locale.getLanguage();
        addRecord(TAG_LANGUAGE, language);
        
        // 8. QUA
        qua = "V1_AND_MPC_3.5.1_84_LQW_A";
        // The QUA value is a fixed string, not read from the device.
        addRecord(TAG_QUA, qua);

        // 9. 滤镜数量
        Vector filterVector = null;
        // If updatePreferFilters throws or returns null, no filter-count record is written at all.
        // The gallery count below behaves differently and falls back to 0.
        try {
            filterVector = FilterManager.updatePreferFilters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filterVector != null) {
            int filterCount = filterVector.size();
            addRecord(TAG_FILTER_COUNT, String.valueOf(filterCount));
        }

        // 10. 相机相册图片总数
        int gallrySize = 0;
        // Only files directly inside the DCIM/Camera folder of external storage are counted, not
        // subfolders. ImageFileFilter keeps the entries whose names end in an image extension.
        String strGallary = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString()
                + "/Camera";
        File f = new File(strGallary);
        if (f != null && f.exists()) {
            File[] dest = f.listFiles(new ImageFileFilter(this));
            // listFiles returns null when the folder cannot be read, and that case is recorded as
            // 0. For example, 12 matching files record "12".
            if (dest != null) {
                gallrySize = dest.length;
                addRecord(TAG_GALLERY_COUNT, String.valueOf(dest.length));
            } else {
                addRecord(TAG_GALLERY_COUNT, String.valueOf(0));
            }
        } else {
            addRecord(TAG_GALLERY_COUNT, String.valueOf(0));
        }

        // gallrySize is still 0 here when the folder is missing or unreadable. The notification is
        // updated only while the show_notification_gallery preference is false or absent.
        if (!FilterRecordPrefs.getInstance()
                .getBoolean("show_notification_gallery", false)) {
            NotificationHelper.getInstance(context).updatePictureSum(gallrySize);
        }

    }

    // Boolean, 真为1，假为0
    public void collectCameraSettings(Context context) {

        // [保存原图][1/0]
        boolean flagA = (Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.saveOriginalKey);
        if (flagA) {
            addRecord(TAG_FLAG_A, "1");
        } else {
            addRecord(TAG_FLAG_A, "0");
        }

        // [分辨率][1280x960]
        int resolutionIndex = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.rawSaveSizeKey);
        // The size record is skipped when the stored index is negative or no picture sizes are
        // known. For example, index 0 pointing to a 1280 by 960 size records "1280*960".
        if (resolutionIndex >= 0 && PhotoSettings.pictureSizes != null
                && PhotoSettings.pictureSizes.size() > 0) {
            int width = PhotoSettings.pictureSizes.get(resolutionIndex).width;
            int height = PhotoSettings.pictureSizes.get(resolutionIndex).height;
            addRecord(TAG_PREVIEW_SIZE, String.valueOf(width) + '*' + String.valueOf(height));
        }

        // 拍照模式为0时记为1
        int flagB = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.photoModeKey);
        if (flagB == 0) {
            addRecord(TAG_FLAG_B, "1");
        } else {
            addRecord(TAG_FLAG_B, "0");
        }

        // 手机前置预览、摄像头后置预览、摄像头预览、前置摄像头拍照[0/90/270/s], 记录角度
        int frontPreviewRotation = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.frontPreviewRotationKey);
        int backPreviewRotation = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.backPreviewRotationKey);
        int backPhotoRotation = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.photoRotationKey);
        int frontPhotoRotation = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.frontPhotoRotationKey);
        // Each angle is reduced modulo 360, so 450 becomes 90. Java's remainder keeps the sign, so
        // -90 stays -90.
        frontPreviewRotation %= 360;
        backPreviewRotation %= 360;
        backPhotoRotation %= 360;
        frontPhotoRotation %= 360;
        // For example, angles 90, 270, 0 and 270 are joined as "90:270:0:270".
        String strRotations = String.valueOf(frontPreviewRotation) + ':'
                + String.valueOf(backPreviewRotation) + ':'
                + String.valueOf(backPhotoRotation) + ':'
                + String.valueOf(frontPhotoRotation);
        addRecord(TAG_ROTATIONS, strRotations);

        boolean flagC = (Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.screenBrightnessKey);
        if (flagC) {
            addRecord(TAG_FLAG_C, "1");
        } else {
            addRecord(TAG_FLAG_C, "0");
        }

        // [显示照片构图][1/0]
        boolean flagD = (Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.compositionKey);
        if (flagD) {
            addRecord(TAG_FLAG_D, "1");
        } else {
            addRecord(TAG_FLAG_D, "0");
        }

        // [快门声音][1/0]
        boolean flagE = (Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.soundSettingKey);
        if (flagE) {
            addRecord(TAG_FLAG_E, "1");
        } else {
            addRecord(TAG_FLAG_E, "0");
        }

        // [延时拍照][1/0]
        boolean flagF = (Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.delayTakePictureKey);
        if (flagF) {
            addRecord(TAG_FLAG_F, "1");
        } else {
            addRecord(TAG_FLAG_F, "0");
        }

        // [登陆态][1/0]
        Oauth2AccessToken token = WeiboTokenStore.readAccessToken(context);
        // A missing token and an expired session both record "0"; only a stored token with a valid
        // session records "1".
        if (token != null) {
            if (token.isSessionValid()) {
                addRecord(TAG_SESSION_VALID, "1");
            } else {
                addRecord(TAG_SESSION_VALID, "0");
            }
        } else {
            addRecord(TAG_SESSION_VALID, "0");
        }

        // [滤镜效果保存一份滤镜原图][0--不保存/1--保存]
        int flagG = (Integer) PhotoSettings.getInstance().getSetting(
                PhotoSettings.photoFilterSizeKey);
        // Only the value 1 records "1"; 0 and every other value record "0".
        if (flagG == 1) {
            addRecord(TAG_FLAG_G, "1");
        } else {
            addRecord(TAG_FLAG_G, "0");
        }
    }

    // 分享事件，标签51
    public void reportShareEvent(String platform, String channel, String action, String result,
            String url) {
        // The description is time, platform, channel, action, result and url in that order.
        ShareEntry entry = new ShareEntry(this);
        entry.time = currentTimestamp();
        entry.field1 = platform;
        entry.field2 = channel;
        entry.field3 = action;
        entry.field4 = result;
        entry.field5 = url;
        addRecord(51, entry.toString());
    }

    public void reportTextEvent(String text) {
        // Tag 52 carries "time,text".
        TagEntry entry = new TagEntry(this);
        entry.time = currentTimestamp();
        entry.text = text;
        addRecord(52, entry.toString());
    }

    public void reportValueEvent(String cameraid) {
        // Tag 53 uses the same "time,text" layout, with the camera id as the text.
        TextEntry entry = new TextEntry(this);
        entry.time = currentTimestamp();
        entry.text = cameraid;
        addRecord(53, entry.toString());
    }

    // 经纬度数据
    public void reportLocation(double latitude, double longitude) {
        // For example, latitude 22.5 and longitude 113.9 give "<time>,22.5,113.9" under tag 54.
        LocationEntry entry = new LocationEntry(this);
        entry.time = currentTimestamp();
        entry.firstValue = String.valueOf(latitude);
        entry.secondValue = String.valueOf(longitude);
        addRecord(54, entry.toString());
    }

    // 以当前时间上报指定事件
    public void reportTimeEvent(int event) {
        // The caller chooses the tag; the description is only the timestamp, because extra stays
        // null.
        TimeEntry entry = new TimeEntry(this);
        entry.time = currentTimestamp();
        addRecord(event, entry.toString());
    }

    // 以事件号本身作为内容上报
    public void reportTimeValueEvent(int event) {
        // The event number is stored as the description in place of a time, so event 60 gives tag
        // 60 with "60".
        TimeEntry entry = new TimeEntry(this);
        entry.time = String.valueOf(event);
        addRecord(event, entry.toString());
    }

    public void reportTimedText(int event, String text) {
        // Produces "time,text"; a null text leaves only the timestamp.
        TimeEntry entry = new TimeEntry(this);
        entry.time = currentTimestamp();
        entry.extra = text;
        addRecord(event, entry.toString());
    }

    public void reportTaggedValue(String delay) {
        // Shares tag 62 with reportEmptyEvent. This method appends ",value" after the timestamp,
        // while reportEmptyEvent records the timestamp alone.
        ValueEntry entry = new ValueEntry(this);
        entry.time = currentTimestamp();
        entry.value = delay;
        addRecord(62, entry.toString());
    }

    public void reportEmptyEvent() {
        TimeEntry entry = new TimeEntry(this);
        entry.time = currentTimestamp();
        addRecord(62, entry.toString());
    }

    public void reportPreviewSize(Context context, int width, int height) {
        // Nothing is recorded when context is null. Otherwise, for example, 1280 by 720 records
        // "1280|720" under tag 72, and the notification is marked as shared unless
        // show_notification_gallery is set.
        if (context != null) {
            addRecord(72, String.valueOf(width) + '|' + String.valueOf(height));
            if (!FilterRecordPrefs.getInstance().getBoolean(
                    "show_notification_gallery", false)) {
                NotificationHelper.getInstance(context).markShared();
            }
        }
    }

    public void reportIntEvent(int random) {
        addRecord(73, String.valueOf(random));
    }

    // 前缀消息上报
    public void reportPrefixedEvent(int prefix, String text) {
        // For example, prefix 3 and text "abc" record "3|abc" under tag 77.
        addRecord(TAG_PREFIXED_EVENT, String.valueOf(prefix) + '|' + text);
    }

    public void reportCountEvent(int count) {
        addRecord(78, String.valueOf(count));
    }

    // 计时开始，stopTimer 时上报经过的毫秒数
    public void startTimer() {
        // startTimeMillis is static, so calling startTimer again before stopTimer restarts the
        // timing from now for every instance.
        startTimeMillis = System.currentTimeMillis();
    }

    public void stopTimer() {
        // Zero means no timer is running, so stopTimer without a matching startTimer records
        // nothing. For example, starting at 1000 ms and stopping at 3500 ms records "2500" under
        // tag 76. A difference of zero or less is dropped, and the timer is reset either way.
        if (startTimeMillis != 0) {
            long countTime = System.currentTimeMillis() - startTimeMillis;
            if (countTime > 0) {
                addRecord(76, String.valueOf(countTime));
            }
            startTimeMillis = 0;
        }
    }

    // 滤镜使用情况
    public void setFilter(BaseFilterDes filter) {
        // Replaces any filter not yet reported, so only the most recently set filter is reported.
        this.filter = filter;
    }

    public void reportFilterUsed() {
        // Reports the pending filter's tag once under tag 79, then clears it. Repeated calls
        // record nothing until setFilter runs again.
        if (filter != null) {
            addRecord(79, filter.filter_tag);
            filter = null;
        }
    }

    public static String currentTimestamp() {
        // A new formatter is built on each call, using the default time zone and locale. The
        // result also names data files, so a file name changes at most once per second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public boolean saveRecords(Context context) {
        // An empty buffer counts as saved and creates no file.
        if (records.size() == 0) {
            return true;
        }

        String fileToWrite = FILE_PREFIX + currentTimestamp() + ".dat";

        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileToWrite, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // File layout: the record count as a 4-byte int, then for each record a 4-byte tag and the
        // description in writeUTF's length-prefixed modified UTF-8.
        DataOutputStream dos = new DataOutputStream(fos);
        try {
            dos.writeInt(records.size());
        } catch (IOException e1) {
            e1.printStackTrace();
            AppReferenceCache.closeStreams(dos, fos);
            return false;
        }
        // An early return inside the loop closes the streams and removes the partial file.
        for (int idx = 0; idx < records.size(); ++idx) {
            try {
                int tag = ((LogRecord) records.get(idx)).tag;
                String description = ((LogRecord) records.get(idx)).description;
                dos.writeInt(tag);
                // writeUTF throws on a null description or on one longer than 65535 encoded bytes,
                // and either case aborts the whole save.
                dos.writeUTF(description);
            } catch (Exception e) {
                e.printStackTrace();
                AppReferenceCache.closeStreams(dos, fos);
                context.deleteFile(fileToWrite);
                return false;
            }
        }

        // If flushing or closing fails, false is returned and the records stay buffered, so a
        // later save writes them again.
        try {
            if (dos != null) {
                dos.flush();
                dos.close();
            }
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Clearing only at this point keeps the records in memory after any failure above.
        records.clear();
        return true;
    }

    /**
     * Appends all saved records between marker records tagged 1000 and 1001; a file that cannot be
     * opened or whose count cannot be read is skipped.
     */
    public boolean loadRecords(Context context, ArrayList container) {
        boolean loadSuccess = false;
        // Only the app's private files are listed, and those whose names lack FILE_PREFIX are
        // skipped.
        String[] fileList = context.fileList();
        if (fileList != null) {
            // The markers are added even when no data file exists, so a non-null file list always
            // yields at least these two records.
            container.add(new LogRecord(this, 1000, "start===================="));
            for (int idx = 0; idx < fileList.length; ++idx) {
                if (!fileList[idx].startsWith(FILE_PREFIX)) {
                    continue;
                }
                FileInputStream fis = null;
                try {
                    fis = context.openFileInput(fileList[idx]);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                DataInputStream dis = new DataInputStream(fis);
                int size = 0;
                try {
                    size = dis.readInt();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    AppReferenceCache.closeStreams(dis, fis);
                    continue;
                }
                // A failed read is logged and the loop moves on to the next count. A truncated
                // file therefore still contributes the records read before the failure.
                for (int currentItem = 0; currentItem < size; ++currentItem) {
                    try {
                        int tag = dis.readInt();
                        String description = dis.readUTF();
                        container.add(new LogRecord(this, tag, description));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The files are left in place; clearRecords is what deletes them.
                AppReferenceCache.closeStreams(dis, fis);
            }
            container.add(new LogRecord(this, 1001, "end===================="));
            loadSuccess = true;
        }

        return loadSuccess;
    }

    public boolean clearRecords(Context context) {
        boolean cleaned = false;
        String[] fileList = context.fileList();
        if (fileList != null) {
            // Deletes every prefixed file and leaves the in-memory buffer untouched. The result is
            // true whenever the file list exists, whatever each delete returned.
            for (int idx = 0; idx < fileList.length; ++idx) {
                if (!fileList[idx].startsWith(FILE_PREFIX)) {
                    continue;
                }
                context.deleteFile(fileList[idx]);
            }
            cleaned = true;
        }

        return cleaned;
    }

    /** Records the face beauty values chosen on the panel, joined by '|'. */
    public void recordExtended(String... values) {
        // For example, values "3" and "5" record "3|5" under tag 80, and calling with no values
        // records an empty description.
        addRecord(80, String.join("|", values));
    }
    /** Set when the camera hardware could not be opened (first) or its preview not started (second). */
    public static boolean firstRunFlag;
    public static boolean secondRunFlag;
}
