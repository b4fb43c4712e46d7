/*
 * Stand-in for the GT tuning tool's client (com.tencent.wstt.gt.client), which no package
 * registry serves. No GT console runs here: the connection never comes up, timings are not
 * taken, output parameters go to the log, and input parameters keep the code's default values.
 */
package com.tencent.wstt.gt.client;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

public class GT {

    public static void connect(Context context, ServiceConnection connection) {
    }

    public static void setGTConnectedListener(GTConnectListener listener) {
    }

    public static float getInPara(String name, float defaultValue, boolean save) {
        return defaultValue;
    }

    public static void setOutPara(String name, Object value, boolean save) {
        Log.d("GT", name + "=" + value);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void startTime(String group, String name) {
    }

    public static void endTime(String group, String name) {
    }

    public static void startTimeInThread(String group, String name) {
    }

    public static void endTimeInThread(String group, String name) {
    }

    public static void startTimeGlobal(String group, String name) {
    }
}
