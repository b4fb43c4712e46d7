/*
 * Extends PhotoModule with an automatic focus cycle: when preview starts, a focus at the
 * remembered point is scheduled one second later through FocusMessageHandler, and each focus that
 * runs schedules a reset five seconds after it. The point starts at the display centre and is
 * replaced on each onViewLayout.
 */
package com.tencent.camera;

import android.os.Handler;
import android.view.Display;
import android.view.View;

public class FocusResetModule extends PhotoModule {
	private int lastTouchX = 0;
	private int lastTouchY = 0;
	
	public final Handler mHandler = new FocusMessageHandler(this);
	
    public FocusResetModule(CameraModule3 cameraHost, CameraActivity activity, Handler handler) {
        super(cameraHost, activity, handler);
    }

    @Override
    public void init(boolean hasCachedPic) {
        super.init(hasCachedPic);
        macroEnabled = true;
        Display disp = activity.getWindowManager().getDefaultDisplay();
        // A 1080x1920 display gives a starting point of (540, 960).
        lastTouchX = disp.getWidth() / 2;
        lastTouchY = disp.getHeight() / 2;
    }

    @Override
    public void onViewLayout(View view, int l, int t) {
        super.onViewLayout(view, l, t);
        lastTouchX = l;
        lastTouchY = t;
    }

    @Override
    public void onPreviewStarted() {
        // Replaces the base behaviour without calling super; removing first keeps at most one
        // pending focus request.
        previewStarted = true;
        mHandler.removeMessages(60001);
        mHandler.sendEmptyMessageDelayed(60001, 1000);
    }

    public void focusAtTouch() {
        // If capture can't start, nothing is scheduled, so no reset follows.
        if (controller.canStartCapture()) {
            controller.getFocusManager().onTouchFocus(lastTouchX, lastTouchY
        		, previewScrollX, previewScrollY);
            // Each new focus pushes the pending reset back to a full five seconds.
            mHandler.removeMessages(60002);
            mHandler.sendEmptyMessageDelayed(60002, 5000);
        }
    }

    final void resetFocus() {
        macroFocusRequested = false;
        applyParameters(-1);
    }
}
