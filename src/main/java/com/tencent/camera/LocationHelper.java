/*
 * Tracks device location from the gps and network providers, with one ProviderListener each,
 * registered only while enabled. setEnabled starts or stops updates only when the state actually
 * changes. Starting reports to the callback that no gps fix is available yet, and stopping always
 * reports loss. getLastLocation prefers a gps fix to a network fix, and returns null when disabled
 * or when neither provider has a fix.
 */
package com.tencent.camera;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    boolean enabled;
    LocationCallback listener;
    private LocationManager locationManager;
    /**
     * Index 0 is gps and index 1 is network; getLastLocation relies on this order to prefer gps.
     */
    ProviderListener[] providers = {new ProviderListener(this, "gps"), new ProviderListener(this, "network")};
    private Context mContext;

    public LocationHelper(Context context, LocationCallback locationCallback) {
        this.mContext = context;
        this.listener = locationCallback;
    }

    public Location getLastLocation() {
        if (this.enabled) {
            for (int i = 0; i < this.providers.length; i++) {
                Location location = this.providers[i].getLocation();
                if (location != null) {
                    return location;
                }
            }
            return null;
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                startUpdates();
            } else {
                stopUpdates();
            }
        }
    }

    private void startUpdates() {
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        // Both providers request updates every 1000 ms with no minimum distance. A missing
        // provider or permission is ignored per provider, and unavailability is reported only when
        // the gps request succeeds.
        if (this.locationManager != null) {
            try {
                this.locationManager.requestLocationUpdates("network", 1000L, 0.0f, this.providers[1]);
            } catch (IllegalArgumentException e) {
            } catch (SecurityException e2) {
            }
            try {
                this.locationManager.requestLocationUpdates("gps", 1000L, 0.0f, this.providers[0]);
                if (this.listener != null) {
                    this.listener.onLocationAvailable(false);
                }
            } catch (IllegalArgumentException e3) {
            } catch (SecurityException e4) {
            }
        }
    }

    private void stopUpdates() {
        if (this.locationManager != null) {
            for (int i = 0; i < this.providers.length; i++) {
                try {
                    this.locationManager.removeUpdates(this.providers[i]);
                } catch (Exception e) {
                }
            }
        }
        if (this.listener != null) {
            this.listener.onLocationLost();
        }
    }
}
