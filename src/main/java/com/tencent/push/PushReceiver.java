/*
 * Receives callbacks from the push library for registration, unregistration, tag changes, incoming
 * messages, and shown or clicked notifications. When a notification opened from the notification
 * bar carries custom content, the receiver sends a report event through ReportHelper. Custom
 * content in incoming messages and in clicks is parsed as JSON, and a malformed payload is caught
 * and its stack trace printed.
 */
package com.tencent.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.report.ReportHelper;
import com.tencent.report.ReportEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends XGPushBaseReceiver {
    public static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        String text = "";
        // The code treats an error code of 0 as success, and only then reads the token from the
        // result.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        String text = "";
        if (errorCode != 0) {
            text = "反注册失败" + errorCode;
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    }

    @Override
    // 通知或消息推送
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing; text that is not a JSON object throws
        // JSONException, which is caught below.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject json = new JSONObject(customContent);
                // isNull is true for a missing key and for a JSON null, so getString is reached
                // only when key holds a value.
                if (!json.isNull("key")) {
                    String value = json.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    // 通知被点击时回调
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // A null context or message ends the callback before any report is sent.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only action type 0, which the code labels as a notification opened from the notification
        // bar, leads to any work; type 1 and all other types take no action.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
            // 获取自定义key-value
            String customContent = message.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                // The report is sent before the JSON is parsed, so it still goes out when the
                // payload is malformed.
                ReportEvent ev = ReportEvent.create(1, 1);
                ev.setCommonInfo(ReportHelper.getInstance().getCommonInfo());
                ReportHelper.getInstance().report(ev, 500);

                try {
                    JSONObject json = new JSONObject(customContent);
                    // As above, isNull skips both a missing key1 and a JSON null.
                    if (!json.isNull("key1")) {
                        String value = json.getString("key1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (message.getActionType() == 1L) {
        }
    }

    @Override
    // 通知被展示
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        String text = "已展示通知 :" + message;
    }
}
