/*
 * Builds a panel of preset watermark texts for the watermark type at LocationProvider's current
 * index, plus a custom-text entry and a cancel button in the top bar. Tapping a preset writes its
 * text into the print for that index, sends message 0 to the handler and calls the Listener;
 * cancel sends 0 and the custom entry sends 1. The constructor builds the list, and setHandler
 * must be called before any of these clicks, since each click dereferences mHandler.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.camera.CameraActivity;
import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.WaterPrintMode;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;
import com.tencent.support.widget.TencentActionBar;

public class CameraTextView extends RelativeLayout implements View.OnClickListener {
    private CameraActivity activity;
    Handler mHandler;
    /**
     * Holds the same object as printListener; the constructor's assignment requires WaterPrintMode
     * to implement Listener.
     */
    Listener callback;
    private TencentActionBar actionBar;
    private WaterPrintMode printListener;

    public interface Listener {
        void onTextSelected();
    }

    class CustomClickListener implements OnClickListener {
        CustomClickListener() {
        }

        @Override
        public void onClick(View v) {
            CameraTextView.this.mHandler.sendEmptyMessage(1);
        }
    }

    class TextItemClickListener implements OnClickListener {
        TextItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            CameraTextView.this.mHandler.sendEmptyMessage(0);
            TextView tv = (TextView) v.findViewById(R.id.camera_water_title);
            // The text comes from the title view of the tapped row and is stored on the print for
            // the index current at click time, not at build time.
            LocationProvider.getInstance().getOrCreatePrint(LocationProvider.getInstance().getCurrentIndex()).setText(tv.getText().toString());
            if (CameraTextView.this.callback != null) {
                CameraTextView.this.callback.onTextSelected();
            }
        }
    }

    public CameraTextView(Context context, WaterPrintMode listener) {
        super(context);
        this.activity = null;
        this.mHandler = null;
        // The context must be a CameraActivity; its layout inflater is used later for the text
        // rows.
        this.activity = (CameraActivity) context;
        this.printListener = listener;
        this.callback = listener;
        LayoutInflater.from(context).inflate(R.layout.camera_water_textview, this, true);
        this.actionBar = (TencentActionBar) findViewById(R.id.camera_water_topbar);
        this.actionBar.setBackgroundResource(R.color.gallery_bar_color);
        View contentView = this.actionBar.setCustomView(R.layout.camera_water_textview_top);
        View cancelActionBtn = contentView.findViewById(R.id.camera_water_cancel);
        if (cancelActionBtn != null) {
            cancelActionBtn.setOnClickListener(this);
        }
        buildTextItems();
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Picks the string array by print type index: 0, 3 and 5 have their own arrays, and any other
     * index passes resource id 0 to getStringArray.
     */
    private String[] loadTextOptions() {
        int arrayId;
        int type = LocationProvider.getInstance().getCurrentIndex();
        if (type == 0) {
            arrayId = R.array.camera_water_print_pad;
        } else if (type == 3) {
            arrayId = R.array.camera_water_print_altitude;
        } else if (type == 5) {
            arrayId = R.array.camera_water_print_time;
        } else {
            arrayId = 0;
        }
        return getResources().getStringArray(arrayId);
    }

    private void buildTextItems() {
        View customView = findViewById(R.id.camera_water_custom);
        if (customView != null) {
            customView.setOnClickListener(new CustomClickListener());
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.camera_water_text_container);
        if (layout != null) {
            RelativeLayout item;
            layout.removeAllViews();
            String[] textItems = loadTextOptions();
            TextView myselfTextView = (TextView) findViewById(R.id.camera_water_myself);
            if (myselfTextView != null) {
                String tempStr;
                String key = LocationProvider.getInstance().getPrintTypeName(LocationProvider.getInstance().getCurrentIndex());
                // With a saved non-empty value for this print type the row shows it; otherwise it
                // falls back to the first preset, so the preset array must not be empty. A null
                // type name leaves the row's text empty.
                if (key != null) {
                    tempStr = FilterRecordPrefs.getInstance().getString(key, "");
                    if (tempStr == null || tempStr.length() <= 0) {
                        tempStr = textItems[0];
                    } else {
                        tempStr = FilterRecordPrefs.getInstance().getString(key, " ");
                    }
                } else {
                    tempStr = null;
                }
                myselfTextView.setText(tempStr);
            }
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int itemIndex = 0;
            int seperatorIndex = 0;
            while (itemIndex < textItems.length) {
                // Rows are inflated with no parent and then added, so each gets the container's
                // default layout params.
                item = (RelativeLayout) inflater.inflate(R.layout.camera_water_text_item, null);
                item.setOnClickListener(new TextItemClickListener());
                View seperatorView = item.findViewById(R.id.camera_water_seperator);
                if (seperatorView != null) {
                    // The separator is GONE under the last item and VISIBLE under all others.
                    seperatorView.setVisibility(itemIndex == textItems.length + -1 ? View.GONE : View.VISIBLE);
                }
                // The tag equals the row's position in the list, starting at 0.
                item.setTag(Integer.valueOf(seperatorIndex));
                ((TextView) item.findViewById(R.id.camera_water_title)).setText(textItems[itemIndex]);
                layout.addView(item);
                itemIndex++;
                seperatorIndex++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel button sends the same message 0 as a preset tap, but without changing any
        // text or calling the Listener.
        this.mHandler.sendEmptyMessage(0);
    }
}
