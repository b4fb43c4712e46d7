/*
 * Stand-in for the XG push SDK's receiver base (com.tencent.android.tpush), which no package
 * registry serves. The SDK's service is not here; a broadcast of ACTION_PUSH_MESSAGE carries one
 * event in its extras, and onReceive hands it to the matching callback.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /** "register", "text", "clicked" or "showed". */
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if ("register".equals(event)) {
            onRegisterResult(context, 0, new XGPushRegisterResult(content));
        } else if ("text".equals(event)) {
            onTextMessage(context, new XGPushTextMessage(content, custom));
        } else if ("clicked".equals(event)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getLongExtra(EXTRA_ACTION_TYPE, 0L), custom));
        } else if ("showed".equals(event)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(content));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
