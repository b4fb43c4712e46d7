package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * Registered while live filters run. When the battery falls to 15 % or less, the preview goes back
 * to the plain lens filter (which also unregisters this receiver) and a notice shows, at most once
 * a day (lowPowerDialogTime in the Config preferences).
 */
class BatteryReceiver extends BroadcastReceiver {
    final QQCamera camera;

    BatteryReceiver(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 100);
        int scale = intent.getIntExtra("scale", 100);
        if (scale <= 0 || level * 100 / scale > 15) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - camera.lowPowerDialogTime < 86400000L) {
            return;
        }
        camera.lowPowerDialogTime = now;
        camera.saveConfig();
        camera.setLensFilterEnabled(true, true);
        Toast.makeText(camera, R.string.low_power_filter_off, Toast.LENGTH_LONG).show();
    }
}
