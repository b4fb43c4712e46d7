/*
 * Watches motion sensor readings to tell whether the phone is moving or steady and reports
 * transitions to the camera host. Samples at least minSampleIntervalNs apart are compared with the
 * previous reading; a squared change above 3 counts as movement, and after more than
 * maxStableCount steady samples the phone counts as steady again. startListening and stopListening
 * register and unregister this listener; the settled flag is static and shared by every instance.
 */
package com.tencent.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private long lastTimestamp = 0L;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private float lastZ = 0.0F;
    private double deltaSquared;
    private int stableCount = 0;
    private boolean stable = true;
    /**
     * SensorEvent timestamps are in nanoseconds, so evaluated samples are at least 50 ms apart.
     */
    private static long minSampleIntervalNs = 50000000L;
    private static int maxStableCount = 4;
    private static boolean settled = false;
    private boolean registered = false;
    private CameraModule3 cameraHost;

    public ShakeDetector(CameraModule3 pCameraHost) {
        cameraHost = pCameraHost;
    }

    public boolean isSettled() {
        return settled;
    }

    public void setSettled(boolean pSettled) {
        settled = pSettled;
    }

    public void startListening() {
        if (!registered) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) cameraHost.activity.getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(1), 2);
            registered = true;
        }
    }

    public void stopListening() {
        if (registered) {
            if (sensorManager != null) {
                // The manager reference is dropped too; startListening fetches it again.
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
            registered = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if ((type == 1) || (type == 3)) {
            // The first event compares against a timestamp of 0 and passes; its reading is
            // measured against zeros.
            if (((event.timestamp - lastTimestamp) >= minSampleIntervalNs)) {
                lastTimestamp = event.timestamp;
                deltaSquared = Math.pow((event.values[0] - lastX), 2.0D) + Math.pow((event.values[1] - lastY), 2.0D) + Math.pow((event.values[2] - lastZ), 2.0D);
                // ignore sudden large jumps
                if (deltaSquared > 1000) {
                    // Returning here skips storing the reading, so the next sample is measured
                    // against the older one, while lastTimestamp has already moved.
                    return;
                }
	            // A change of (1,1,1) gives 3, not above 3, and counts as steady; (2,0,0) gives 4
	            // and counts as movement.
	            if (deltaSquared > 3.0D) {
	                // the phone is moving
	                stableCount = 0;
	                // The first moving sample after a steady period calls onFaceDetectionStart;
	                // later moving samples call onDeviceMoving.
	                if (stable) {
	                    stable = false;
	                    stableCount = 0;
	                    cameraHost.onFaceDetectionStart();
	                }
	                else {
	                    cameraHost.onDeviceMoving();
	                }
	            }
                else {
	                // the phone is steady; after enough steady samples, focus again
	                if (!stable) {
	                    stableCount = stableCount + 1;
	                    // With maxStableCount 4, five steady samples, at least 250 ms, are needed
	                    // before resumeFocusIfNeeded runs; any movement resets the count.
	                    if (stableCount > maxStableCount) {
	                            stable = true;
	                            cameraHost.resumeFocusIfNeeded();
	                    }
	                }
                    else {
                        // While steady, each steady sample calls onFaceDetectionStop.
                        cameraHost.onFaceDetectionStop();
	                }
                }
            }
            // Readings are stored for every event of sensor types 1 and 3, including ones that
            // arrived too soon to be evaluated.
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
        }
    }

}
