/*
 * Sets CameraConfig.enabled to true once onGTConnected is called; the bind callback does nothing.
 */
package com.tencent.gallery.app.imp;

import com.tencent.util.CameraConfig;
import com.tencent.wstt.gt.client.GTConnectListener;

final class GtConnectionListener implements GTConnectListener {

    @Override
    public void onGTConnected() {
        CameraConfig.enabled = true;
    }

    @Override
    public void onGTServiceBinded() {
    }

}
