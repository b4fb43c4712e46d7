/*
 * Told whether a gps fix is currently available, and when tracking stops.
 */
package com.tencent.camera;

public interface LocationCallback {
    void onLocationAvailable(boolean available);

    void onLocationLost();
}
