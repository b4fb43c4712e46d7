/*
 * Stand-in for the SOSO location SDK (com.tencent.map.lbsapi), which no package registry serves.
 * It answers from the host's android.location.LocationManager (GPS and network providers): the
 * listener gets each provider's on/off status, the last known fix just after the request and later
 * fixes as they come, with the address from the host's Geocoder where there is one, and the
 * Geocoder's addresses near the fix as its points of interest. The registration-code check has no
 * server here and always refuses.
 */
package com.tencent.map.lbsapi.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class SOSOMapLBSApi {

    private static final SOSOMapLBSApi instance = new SOSOMapLBSApi();

    public static SOSOMapLBSApi getInstance() {
        return instance;
    }

    private Context context;
    private LocationManager locationManager;
    private SOSOMapLBSApiListener listener;
    private HostListener hostListener;
    private Geocoder geocoder;
    private SOSOMapLBSApiResult latest;

    public boolean verifyRegCode(String appName, String regCode) {
        return false;
    }

    /**
     * A null context or listener only stops the current updates.
     */
    public synchronized boolean requestLocationUpdate(Context context, SOSOMapLBSApiListener listener) {
        removeLocationUpdate();
        if (context == null || listener == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context, Locale.getDefault());
        if (locationManager == null) {
            return false;
        }
        hostListener = new HostListener();
        boolean registered = false;
        registered |= request(LocationManager.GPS_PROVIDER, 2, 1, listener);
        registered |= request(LocationManager.NETWORK_PROVIDER, 4, 3, listener);
        return registered;
    }

    private boolean request(String provider, int onStatus, int offStatus, SOSOMapLBSApiListener listener) {
        try {
            if (!locationManager.isProviderEnabled(provider)) {
                listener.onStatusUpdate(offStatus);
                return false;
            }
            listener.onStatusUpdate(onStatus);
            locationManager.requestLocationUpdates(provider, listener.reqDelaySeconds * 1000L, 0f,
                    hostListener, Looper.getMainLooper());
            final Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // Like later fixes, it reaches the listener after the request has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(last);
                    }
                });
            }
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onStatusUpdate(offStatus);
            return false;
        }
    }

    public synchronized void removeLocationUpdate() {
        if (locationManager != null && hostListener != null) {
            locationManager.removeUpdates(hostListener);
        }
        hostListener = null;
        listener = null;
    }

    public synchronized SOSOMapLBSApiResult getLatestLocationResult() {
        return latest;
    }

    synchronized void deliver(Location location) {
        SOSOMapLBSApiResult result = new SOSOMapLBSApiResult();
        result.Info = 0;
        result.Latitude = location.getLatitude();
        result.Longitude = location.getLongitude();
        result.Altitude = location.getAltitude();
        result.Accuracy = location.getAccuracy();
        fillAddress(result);
        latest = result;
        if (listener != null) {
            listener.onLocationUpdate(result);
        }
    }

    private void fillAddress(SOSOMapLBSApiResult result) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(result.Latitude, result.Longitude, 10);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            result.Nation = address.getCountryName();
            result.Province = address.getAdminArea();
            result.City = address.getLocality();
            result.District = address.getSubLocality();
            result.Street = address.getThoroughfare();
            result.StreetNo = address.getSubThoroughfare();
            for (Address near : addresses) {
                SOSOMapLBSApiPOI poi = new SOSOMapLBSApiPOI();
                poi.Latitude = near.getLatitude();
                poi.Longitude = near.getLongitude();
                poi.Name = near.getFeatureName();
                result.POIList.add(poi);
            }
        } catch (Exception e) {
            // no address: the fix still counts
        }
    }

    private class HostListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            status(provider, true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            status(provider, false);
        }
    }

    synchronized void status(String provider, boolean enabled) {
        if (listener == null) {
            return;
        }
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            listener.onStatusUpdate(enabled ? 2 : 1);
        } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            listener.onStatusUpdate(enabled ? 4 : 3);
        }
    }
}
