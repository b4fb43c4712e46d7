/*
 * Stand-in for the XG push SDK's XGPushManager (com.tencent.android.tpush), which no package
 * registry serves. There is no push server: registering and tags reach nobody. An activity that a
 * notification opened carries the click in its intent (see XGPushBaseReceiver), and
 * onActivityStarted hands it back.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

    public static void registerPush(Context context) {
    }

    public static void setTag(Context context, String tag) {
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE)) {
            return null;
        }
        return new XGPushClickedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
    }

    public static void onActivityStoped(Activity activity) {
    }
}
