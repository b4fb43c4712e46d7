/*
 * Static helper that passes a new GtServiceConnection to GT.connect and then registers a
 * GtConnectionListener for the connected callback.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;

import com.tencent.wstt.gt.client.GT;

/*
 * Connects to the GT service.
 */
public class GtDebugHelper {
    public static void connect(Context context) {
        GT.connect(context, new GtServiceConnection());
        GT.setGTConnectedListener(new GtConnectionListener());
    }
}
