/*
 * Listens to one location provider and keeps a copy of its latest usable fix. Updates at exactly
 * 0,0 latitude and longitude are dropped. Others are copied into a single reused Location and mark
 * a fix, and a gps fix tells the helper's callback that a location is available while enabled. The
 * fix is cleared when the provider is disabled or reports status 0 or 1, and for gps that status
 * also reports unavailability. getLocation returns the stored object itself, so callers see later
 * updates through it.
 */
package com.tencent.camera;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class ProviderListener implements LocationListener {
    boolean hasFix;
    Location lastLocation;
    final LocationHelper owner;
    String provider;

    public ProviderListener(LocationHelper locationHelper, String str) {
        this.owner = locationHelper;
        this.hasFix = false;
        this.provider = str;
        this.lastLocation = new Location(this.provider);
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        if (location.getLatitude() == 0.0d && location.getLongitude() == 0.0d) {
            return;
        }
        if (this.owner.listener != null && this.owner.enabled && "gps".equals(this.provider)) {
            this.owner.listener.onLocationAvailable(true);
        }
        if (!this.hasFix) {
        }
        this.lastLocation.set(location);
        this.hasFix = true;
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String str) {
    }

    @Override // android.location.LocationListener
    public void onProviderDisabled(String str) {
        this.hasFix = false;
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String str, int i, Bundle bundle) {
        switch (i) {
            case 0:
            case 1:
                this.hasFix = false;
                if (this.owner.listener != null && this.owner.enabled && "gps".equals(str)) {
                    this.owner.listener.onLocationAvailable(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public Location getLocation() {
        if (this.hasFix) {
            return this.lastLocation;
        }
        return null;
    }
}
