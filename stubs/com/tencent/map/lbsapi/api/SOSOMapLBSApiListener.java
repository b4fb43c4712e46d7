/*
 * Stand-in for the SOSO location SDK (com.tencent.map.lbsapi), which no package registry serves:
 * the receiver of location results. SOSOMapLBSApi fills it from the host's LocationManager.
 * The four request values are kept; the last is read as the update interval in seconds.
 */
package com.tencent.map.lbsapi.api;

public abstract class SOSOMapLBSApiListener {

    final int reqType;
    final int reqGeoType;
    final int reqLevel;
    final int reqDelaySeconds;

    public SOSOMapLBSApiListener(int reqType, int reqGeoType, int reqLevel, int reqDelaySeconds) {
        this.reqType = reqType;
        this.reqGeoType = reqGeoType;
        this.reqLevel = reqLevel;
        this.reqDelaySeconds = reqDelaySeconds;
    }

    public abstract void onLocationUpdate(SOSOMapLBSApiResult result);

    public abstract void onLocationDataUpdate(byte[] data);

    /**
     * 1 GPS off, 2 GPS on, 3 network location off, 4 network location on.
     */
    public abstract void onStatusUpdate(int status);
}
