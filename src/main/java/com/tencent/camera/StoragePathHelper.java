package com.tencent.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.camera.tool.util.StorageUtil;
import com.tencent.qqcamera.R;

import java.util.ArrayList;

/**
 * The storage item of the settings panel: the path it shows is the one photos are saved under.
 * Its page lists one row per mounted volume, the current one checked; a row tapped becomes the
 * path.
 */
class StoragePathHelper {
    private final View mainView;
    private final View subView;
    private final CameraActivity activity;

    StoragePathHelper(View mainView, View subView, CameraActivity activity) {
        this.mainView = mainView;
        this.subView = subView;
        this.activity = activity;
    }

    void setStoragePath(String path) {
        StorageUtil.setStoragePath(path);
        ((TextView) mainView.findViewById(R.id.setting_memory_card_value_value)).setText(path);
        LinearLayout rows = (LinearLayout) subView.findViewById(R.id.setting_photo_save_path_view);
        rows.removeAllViews();
        ArrayList volumes = StorageUtil.listStorageVolumes(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < volumes.size(); i++) {
            final String volume = (String) volumes.get(i);
            View row = inflater.inflate(R.layout.radio_item_view, rows, false);
            ((TextView) row.findViewById(R.id.radio_title)).setText(volume);
            ((ImageView) row.findViewById(R.id.check_icon)).setImageResource(volume.equalsIgnoreCase(path)
                    ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setStoragePath(volume);
                }
            });
            rows.addView(row);
        }
    }
}
