/*
 * Stand-in for the Beacon analytics SDK's UserAction (com.tencent.feedback.ua), which no package
 * registry serves. It writes the events to the log; nothing is sent anywhere.
 */
package com.tencent.feedback.ua;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UserAction {

    private static String channelId;

    public static void initUserAction(Context context) {
        Log.i("UserAction", "init " + context.getPackageName());
    }

    public static void setChannelID(String id) {
        channelId = id;
    }

    public static boolean onUserAction(String name, boolean success, long elapse, long size,
            Map<String, String> params, boolean realTime) {
        Log.i("UserAction", name + (params == null ? "" : " " + params) + " channel=" + channelId);
        return true;
    }
}
