/*
 * Listens for the "STATE_ACTION_COMPLETE" broadcast. It shows the activity's new-feature icon and
 * saves has_new_feature = true, unless the activity's launchRefer starts with "ttpu".
 */
package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.FilterRecordPrefs;

class NewFeatureReceiver extends BroadcastReceiver {

    final CameraActivity activity;

    NewFeatureReceiver(CameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty or null launchRefer counts as a normal launch and shows the icon; any other
        // action is ignored.
        if (intent.getAction().equals("STATE_ACTION_COMPLETE")
                && (TextUtils.isEmpty(activity.launchRefer) || (!activity.launchRefer.startsWith("ttpu")))) {
            activity.newFeatureIcon.setVisibility(View.VISIBLE);
            FilterRecordPrefs.getInstance().putBoolean("has_new_feature", true);
        }
    }
}
