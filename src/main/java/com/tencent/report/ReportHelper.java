/*
 * Collects report events into a pending queue that is saved to preferences, and uploads them in
 * batches as encoded UniPacket requests. Events enter through report or reportDelayed, which hand
 * them to the background ReportThread. addItem stamps device and network fields on each event,
 * appends it to the pending list and saves the whole list as JSON, so queued events survive
 * restarts and init reloads them. uploadBatch moves up to 30 items into an in-flight list, encodes
 * them and posts an HTTP task. onUploadSuccess keeps draining the queue, while onUploadFailure
 * puts the in-flight items back and allows one retry. init must run first, because it sets the
 * context and starts the thread.
 */
package com.tencent.report;

import CommonClientInterface.stReqHeader;

import DCClientInterface.stDataCollectionReq;
import DCClientInterface.stDataPackage;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.HttpTask;
import com.tencent.util.JsonUtil;
import com.tencent.util.NetworkUtil;
import com.tencent.util.PacketFactory;
import com.tencent.util.PrefsUtil;
import com.tencent.util.ResponseCallback;
import com.tencent.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ReportHelper {

    /**
     * Static monitor that guards moving items between pendingItems and uploadingItems together
     * with the persisted JSON copy. Synchronized methods take the instance monitor first and this
     * one inside it, so the two are always acquired in the same order.
     */
    private static final Object lock = new Object();
    private static final String TAG = ReportHelper.class.getSimpleName();

    private static ReportHelper instance = new ReportHelper();
    private Context mContext;
    private ReportThread reportThread;
    /**
     * Events waiting to be uploaded; init replaces the empty constructor list with the persisted
     * one.
     */
    private List pendingItems;
    /**
     * Batch currently in flight. Null or empty means nothing is outstanding, which canUpload
     * checks.
     */
    private List uploadingItems;

    /**
     * Only ever 0 or 1, so a failed batch gets at most one immediate retry.
     */
    private int retryCount;
    private String reportUin;
    private String reportAppId;
    private String resolution; //screen resolution  
    private String appVersion;
    private String deviceId;
    private String uniqueKey;
    private String dataVersion;
    /**
     * Uptime in milliseconds when the current batch was taken; canUpload measures staleness from
     * it.
     */
    private long lastUploadTime;

    ResponseCallback responseCallback = new ReportCallback(this);

    /**
     * Device fields hold "-1" placeholders until init calls initDeviceInfo.
     */
    private ReportHelper() {
        pendingItems = Collections.synchronizedList(new ArrayList());
        uploadingItems = null;
        retryCount = 0;
        lastUploadTime = SystemClock.uptimeMillis();
        reportUin = "-1";
        reportAppId = "-1";
        resolution = "-1";
        appVersion = "-1";
        deviceId = "-1";
        uniqueKey = "-1";
        dataVersion = "1";
    }

    public static ReportHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        initDeviceInfo();
        // Replaces the in-memory queue with whatever was persisted by an earlier run.
        pendingItems = loadPending();

        // The worker thread is started only once, so calling init again refreshes device info
        // without starting a second thread.
        if (reportThread == null) {
            reportThread = new ReportThread(this);
            reportThread.start();
        }
    }

    /**
     * Returns false only while a batch is in flight and younger than two minutes.
     */
    public synchronized boolean canUpload() {
        if (uploadingItems != null && !uploadingItems.isEmpty()) {
            long now = SystemClock.uptimeMillis();
            // An in-flight batch older than 120000 ms is treated as lost and requeued, for example
            // when it was taken at uptime 10000 and the check runs at 131000, since 121000 >
            // 120000.
            if (now - lastUploadTime > 120000L) {
                requeueUploading();
            } else {
                return false; // indicate that there is pending request
            }
        }

        return true;
    }

    public synchronized void uploadBatch() {
        try {
            if (pendingItems.isEmpty()) {
                return;
            }
            int pendingCount = pendingItems.size();
            // A fresh list is assigned before the lock is taken, so canUpload sees an empty batch
            // rather than a stale one while the split happens.
            uploadingItems = new ArrayList();
            synchronized (lock) {
                int requestLimit = 30;
                // Caps a request at 30 events. With 45 pending, the first 30 become the batch and
                // 15 stay queued; with 12, all move and the queue empties.
                if (pendingCount > requestLimit) {
                    uploadingItems = new ArrayList(pendingItems.subList(0, requestLimit));
                    pendingItems.subList(0, requestLimit).clear();
                } else {
                    uploadingItems = new ArrayList(pendingItems);
                    pendingItems.clear();
                }
                // Persisting after the split leaves only not-yet-sent items in storage; in-flight
                // items are written back only if requeueUploading runs.
                persistPending();
                lastUploadTime = SystemClock.uptimeMillis();
            }

            try {
                byte[] bytes = encodeUploadPacket(uploadingItems);
                // encodeUploadPacket returns null on any exception, so the batch goes through the
                // failure path and is requeued.
                if (bytes == null) {
                    onUploadFailure();
                    return;
                }

                Runnable task = new HttpTask(PacketFactory.buildUrl("dataCollection", "uploadData"), responseCallback, bytes);
                reportThread.postTask(task);

            } catch (Exception e) {
                onUploadFailure();
                e.printStackTrace();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the confirmed batch, then starts the next batch if items queued up meanwhile. The
     * retry counter is reset only once the queue is empty.
     */
    final synchronized void onUploadSuccess() {
        if (uploadingItems != null) {
            uploadingItems.clear();
        }

        uploadingItems = null;
        if (pendingItems != null && pendingItems.size() != 0) {
            if (canUpload()) {
                uploadBatch();
            }
        } else {
            retryCount = 0;
        }

        return;
    }

    /**
     * Requeues the batch first, so the retry below re-sends those same items merged with anything
     * newer. The first failure retries at once; a second consecutive failure resets the counter
     * and leaves the items queued.
     */
    final synchronized void onUploadFailure() {
        requeueUploading();

        if (retryCount < 1) {
            retryCount++;

            if (canUpload()) {
                uploadBatch();
            }
        } else {
            retryCount = 0;
        }
    }

    /**
     * Events are silently dropped when no thread is running, i.e. before init or after stop.
     */
    public synchronized void report(ReportEvent event) {
        if (reportThread != null) {
            reportThread.sendItemMessage(event, 0);
        }
    }

    public synchronized void reportDelayed(ReportEvent event, int delaytime) {
        if (reportThread != null) {
            reportThread.sendItemMessage(event, delaytime);
        }
    }

    /**
     * Same as reportDelayed, kept as an overload of report.
     */
    public void report(ReportEvent event, int delaytime) {
        reportDelayed(event, delaytime);
    }

    public void sendEvent(ReportEvent event, int delaytime) {
        reportDelayed(event, delaytime);
    }

    public synchronized boolean isStarted() {
        return reportThread != null;
    }

    public synchronized void stop() {
        if (reportThread != null) {
            // Clearing the field makes later report calls drop events and lets a later init start
            // a new thread.
            reportThread.quit();
            reportThread = null;
        }
    }

    /**
     * Parses reportUin, yielding -1 both for the "-1" placeholder and for any non-numeric value.
     */
    public long getUserId() {
        try {
            return Long.parseLong(reportUin);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public String getSource() {
        return reportAppId;
    }

    public String getCommonInfo() {
        return getNetworkType();
    }

    /**
     * Fills the event's fields from cached device data and the current network state, then queues
     * and persists it. Any exception is swallowed, so a failing event is simply not queued.
     */
    final synchronized void addItem(ReportEvent event) {
        try {
            event.setResolution(resolution);
            event.setAppKey(appVersion);

            try {
                event.setUin(0L);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The wall-clock time in milliseconds is stored as a string in the source-name field.
            event.setSourceName(String.valueOf(System.currentTimeMillis()));
            event.setChannel(getNetworkType());
            event.setOsVersion(reportUin);
            event.setManufacturer(reportAppId);


            synchronized (lock) {
                pendingItems.add(event);
                persistPending();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a request header from deviceId and uniqueKey with an empty sUid, adds the data
     * request built from the list, and encodes the packet. Returns null on any failure.
     */
    private byte[] encodeUploadPacket(List list) {
        try {
            UniPacket packet = new UniPacket();
            packet.setServantName("dataCollection");
            packet.setFuncName("uploadData");

            stReqHeader stReqHeaderReq = PacketFactory.buildHeader("dataCollection", "uploadData", deviceId, uniqueKey);
            stReqHeaderReq.reqComm.sUid = "";

            packet.put("stReqHeader", stReqHeaderReq);
            packet.put("stDataCollectionReq", buildDataRequest(list));
            decoratePacket(packet);

            return packet.encode();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty request with dataPackages unset when the list is null or empty. Otherwise
     * each event fills its own numeric and string maps via collectFields and becomes one data
     * package.
     */
    private static stDataCollectionReq buildDataRequest(List list) {
        stDataCollectionReq req = new stDataCollectionReq();
        if (list == null || list.size() == 0) {
            return req;
        }

        req.dataPackages = new ArrayList();
        Iterator itr = list.iterator();

        while (itr.hasNext()) {
            ReportEvent event = (ReportEvent) itr.next();
            stDataPackage sdp = new stDataPackage();
            HashMap numData = new HashMap();
            HashMap strData = new HashMap();
            event.collectFields(numData, strData);
            sdp.numData = numData;
            sdp.strData = strData;
            req.dataPackages.add(sdp);
        }

        return req;
    }

    /**
     * Puts in-flight items back at the end of the pending queue and persists it, so they are
     * retried after items already waiting. Does nothing when no batch is outstanding.
     */
    private void requeueUploading() {
        synchronized (lock) {
            if (uploadingItems != null && uploadingItems.size() > 0) {
                pendingItems.addAll(uploadingItems);
                persistPending();
                uploadingItems = null;
            }
        }
    }

    public String getDataVersion() {
        return dataVersion;
    }

    private void decoratePacket(UniPacket packet) {
    }

    /**
     * Serializes the entire pending list under the static lock so the JSON matches one consistent
     * state of the list.
     */
    private void persistPending() {
        if (pendingItems == null) {
            return;
        }

        try {
            String jsonstr;
            synchronized (lock) {
                jsonstr = JsonUtil.toJson(pendingItems);
            }

            // An empty serialization is not written, so the previously stored value stays in
            // place.
            if (!TextUtils.isEmpty(jsonstr)) {
                PrefsUtil.putStringPref(mContext, "key_data_report", jsonstr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the JSON saved by persistPending and wraps the result in a synchronized list. When
     * nothing is stored, or deserialization throws before assignment, an empty synchronized list
     * is returned.
     */
    private List loadPending() {
        List result = Collections.synchronizedList(new ArrayList());
        try {
            String jsonstr = PrefsUtil.getStringPref(mContext, "key_data_report");
            if (!TextUtils.isEmpty(jsonstr)) {
                result = (List) JsonUtil.deserialize(jsonstr, new ReportTypeToken(this));
            }
            result = Collections.synchronizedList(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void initDeviceInfo() {
        try {
            appVersion = "V1_AND_MPC_3.5.1_84_LQW_A";
            deviceId = AppInstallChecker.getAppVersionName(mContext);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Formats the screen as width*height in pixels, e.g. 1080*1920.
            resolution = dm.widthPixels + "*" + dm.heightPixels;

            String uuid = getUuid().replace("-", "");
            String ph = AppInstallChecker.getImei(mContext);
            if (TextUtils.isEmpty(ph)) {
                ph = "0";
            }

            // Joins the hyphen-free UUID, the literal "imei" and the value from getImei, using "0"
            // when that value is empty; e.g. "3f2a…imei0".
            uniqueKey = uuid + "imei" + ph;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getNetworkType() {
        String result = "4";
        try {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                result = "3";
            } else if (NetworkUtil.isWifiAvailable(mContext)) {
                result = "2"; //wifi connect
            } else {
                switch (NetworkUtil.getNetworkType(mContext)) {
                    case 2:
                        result = "1";
                        break;
                    case 3:
                        result = "0";
                        break;
                    default:
                        result = "4";
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a UUID kept in two places: a file on external storage and preferences. When storage
     * is mounted the file wins and preferences are synced to it; a value found only in preferences
     * is copied to the file, and a new random UUID is stored in both when neither exists. Without
     * storage, or after an exception, preferences alone are used.
     */
    private String getUuid() {
        String uuid = "";
        try {
            try {
                if (StorageUtils.isSdCardMounted()) {
                    uuid = readExternalFile("key_uuid");
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = PrefsUtil.getStringPref(mContext, "key_uuid");
                        if (TextUtils.isEmpty(uuid)) {
                            uuid = UUID.randomUUID().toString();
                            writeExternalFile("key_uuid", uuid);
                            PrefsUtil.putStringPref(mContext, "key_uuid", uuid);
                        } else {
                            writeExternalFile("key_uuid", uuid);
                        }
                    } else {
                        String prefUuid = PrefsUtil.getStringPref(mContext, "key_uuid");
                        if (TextUtils.isEmpty(prefUuid) || !prefUuid.equals(uuid)) {
                            PrefsUtil.putStringPref(mContext, "key_uuid", uuid);
                        }
                    }
                } else {
                    uuid = PrefsUtil.getStringPref(mContext, "key_uuid");
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = UUID.randomUUID().toString();
                        PrefsUtil.putStringPref(mContext, "key_uuid", uuid);
                    }
                }

            } catch (Exception e) {
                uuid = PrefsUtil.getStringPref(mContext, "key_uuid");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    PrefsUtil.putStringPref(mContext, "key_uuid", uuid);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Returns null when the file does not exist.
     */
    private String readExternalFile(String name) {

        String content = null;

        do {
            FileInputStream fin = null;
            StringBuilder sb = new StringBuilder();
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + name);
            if (!f.exists()) {
                break;
            }

            try {
                fin = new FileInputStream(f);

                while (true) {
                    int ch = fin.read();
                    if (ch == -1) {
                        break;
                    } else {
                        // Each byte is widened to one char, which suits the ASCII content written
                        // by getUuid but would not decode multi-byte UTF-8.
                        sb.append((char) ch);
                    }
                }
                fin.close();
                fin = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // whatever was read so far is returned, also after a read error
            content = sb.toString();

        } while (false);

        return content;
    }

    // Writes only when the file does not exist yet; the parent directory is created if missing.
    private boolean writeExternalFile(String name, String content) {
        boolean result = false;
        FileOutputStream fos = null;

        do {
            try {
                File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + name);
                if (!f.exists()) {
                    File parent = new File(f.getParent());
                    if (!parent.exists()) {
                        if (!parent.mkdirs()) {
                            break;
                        }
                    }

                    if (!f.createNewFile()) {
                        break;
                    }
                } else {
                    break;
                }
                // result turns true only after the bytes are written, so every early break or
                // exception returns false.
                byte[] bytes = content.getBytes("UTF-8");

                fos = new FileOutputStream(f, false);
                fos.write(bytes);

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (false);

        return result;
    }
}
