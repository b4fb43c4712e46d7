/*
 * Shows a two-button screen and records the user's choice in the "update_stat_preference" file
 * before leaving. onCreate inflates the layout and sends both buttons to onClick. The exit button
 * stores true for "show_adaptive_page" and finishes. The camera button stores false, opens
 * NewUserGuideActivity or QQCamera depending on QQCamera.K, and finishes.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

public class AdaptiveActivity extends Activity implements View.OnClickListener {
    private RelativeLayout exitButton;
    private RelativeLayout gocameraButton;

    public void onClick(View view) {
        // commit() writes synchronously, so the flag is on disk before finish() takes this
        // activity down.
        SharedPreferences sp = getSharedPreferences("update_stat_preference",
                MODE_PRIVATE);
        switch (view.getId()) {
        case R.id.exit:
            sp.edit().putBoolean("show_adaptive_page", true).commit();
            finish();
            break;
        case R.id.gocamera:
            sp.edit().putBoolean("show_adaptive_page", false).commit();
            if (QQCamera.firstStartup) {
                startActivity(new Intent(this, NewUserGuideActivity.class));
            } else {
                // The "go_camera" extra is only added on this path, not when the guide activity is
                // opened.
                Intent intent = new Intent(this, QQCamera.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("go_camera", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            finish();
            break;
        default:
            break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.adaptive);
        exitButton = (RelativeLayout) findViewById(R.id.exit);
        gocameraButton = (RelativeLayout) findViewById(R.id.gocamera);
        exitButton.setOnClickListener(this);
        gocameraButton.setOnClickListener(this);
    }
}
