/*
 * Times camera start-up as a chain of numbered steps, each guarded by a delayed message on
 * timeoutHandler whose what is the step number. start runs only while the stored start flag is
 * 20000 and no earlier run is recorded. Each advanceStatus cancels the pending message for the
 * current step, moves to the next step and schedules a new timeout. Reaching 10006 ends the chain
 * by recording the run and starting CameraStatusService with result 2001. If a step's message
 * fires first, StartupTimeoutHandler reports it through the static resultHandler.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public class PerfTracker {
    private static PerfTracker instance = null;
    Context mContext;

    public static Handler resultHandler;
    Handler timeoutHandler;

    private PerfTracker(Context context, Handler h) {
        timeoutHandler = new StartupTimeoutHandler(this);
        mContext = context;
        resultHandler = h;
        currentStatus = 10001;
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
    }

    public static PerfTracker peekInstance() {
        return instance != null ?instance : null;
    }

	public static PerfTracker getInstance(Context context,Handler h) {
        // A null resultHandler also forces a new tracker, which takes the given handler.
        if (instance == null || resultHandler == null) {
            instance = new PerfTracker(context, h);
        }
        return instance;
	}

    /**
     * 超时处理会把handler置空，此处重新创建。
     */
    public void ensureHandler() {
        // A plain Handler leaves later timeout messages unhandled, since its default handleMessage
        // does nothing.
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
    }

    int currentStatus = 10001;
	private int stepDelay = 500;

	public void start(int perfKey) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                      "deviceConfig_Preference", Context.MODE_PRIVATE);
        if (prefs.getInt("camera_start_flag", 20000) == 20000 &&
                        !prefs.getBoolean("camerademons_used", false)) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(currentStatus);
            }
            currentStatus = perfKey;
            advanceStatus();
        }
	}
	
    boolean stopped = false;
    public void advanceStatus() {
        if (PhoneProperty.instance().isAdaptive()) {
            return ;
        }
        if (currentStatus == 10006)
            return;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(currentStatus);
            // Listed steps get a 5000 ms timeout; other steps keep the previous delay, 500 ms at
            // first. E.g. at 10001 the next step, 10002, is scheduled 5000 ms out.
            switch (currentStatus) {
            case 10001:
                stepDelay = 5000;
                break;
            case 10002:
            case 10003:
            case 10005:
            case 10008:
            case 10009:
                stepDelay = 5000;
                break;
            case 10004:
                stepDelay = 5000;
                break;
            default:
                break;
            }
            ++currentStatus;
            if (currentStatus == 10006) {
                DeviceConfig.setCamerademonUsed(mContext);
                Intent i = new Intent(mContext, CameraStatusService.class);
                i.putExtra("appstart_result", 2001);
                mContext.startService(i);
            } else {
                if (timeoutHandler != null) {
                  timeoutHandler.sendEmptyMessageDelayed(currentStatus, stepDelay);
                }
            }
        }
    }

    public void stop() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(currentStatus);
        }
        // stopped makes StartupTimeoutHandler ignore a message that is already queued.
        stopped = true;
    }
}
