package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.gallery.app.GalleryPageState;

import java.util.List;
import java.util.Locale;

/**
 * Turns a latitude and longitude into text: the coordinates at once, then the address the
 * geocoder finds, on a worker thread, to the listener. cancel drops a lookup still running.
 */
class LocationFormatter {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object lookup;

    LocationFormatter(GalleryPageState page) {
        this.context = page.getAndroidContext();
    }

    String resolveAddress(final double[] latlng, final AddressListener listener) {
        final Object token = new Object();
        lookup = token;
        new Thread() {
            @Override
            public void run() {
                String address = null;
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(latlng[0], latlng[1], 1);
                    if (found != null && !found.isEmpty()) address = found.get(0).getAddressLine(0);
                } catch (Exception e) {
                    // no geocoder or no network: the coordinates stay
                }
                final String result = address;
                if (result == null || listener == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lookup == token) listener.onAddressAvailable(result);
                    }
                });
            }
        }.start();
        return String.format(Locale.US, "(%f, %f)", latlng[0], latlng[1]);
    }

    void cancel() {
        lookup = null;
    }
}
