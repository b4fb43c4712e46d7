package com.tencent.camera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

/**
 * QQCamera's deferred UI work on the main thread, by message code: 1000 the screen may sleep again
 * after two idle minutes, 1001 the first preview is up, 1011 a capture is over, 1015 and 1016 the
 * unadapted-device page and the first-run guide take over, 1023 a page index (0 leaves pick mode),
 * 1025 the open flash list closes by itself.
 */
class UiMessageHandler extends Handler {
    final QQCamera activity;

    UiMessageHandler(QQCamera activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            break;
        case 1001:
            activity.initOnPreview();
            break;
        case 1011:
            // The capture is over: the preview runs again for the next shot.
            activity.previewView.onPreviewStart();
            break;
        case 1015:
            activity.startActivity(new Intent(activity, AdaptiveActivity.class));
            activity.finish();
            break;
        case 1016:
            activity.startActivity(new Intent(activity, NewUserGuideActivity.class));
            activity.finish();
            break;
        case 1023:
            if (msg.arg1 == 0 && activity.pickMode) {
                activity.pickMode = false;
                activity.flashSelectPanel.setVisibility(activity.savedFlashVisibility);
            }
            break;
        case 1025:
            if (activity.flashSelectList != null && activity.flashSelectList.getVisibility() == View.VISIBLE) {
                // Keeps the mode shown and hides the list.
                activity.selectFlashIndex(QQCamera.selectedFlashIndex);
            }
            break;
        default:
            break;
        }
    }
}
